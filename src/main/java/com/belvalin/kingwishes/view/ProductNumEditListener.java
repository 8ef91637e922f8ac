/*
 * Callback carrying an item id, a signed step and the value before it.
 */
package com.belvalin.kingwishes.view;

public interface ProductNumEditListener {
    void numberChanged(int itemId, int changeNumber, int currentNumber);
}
