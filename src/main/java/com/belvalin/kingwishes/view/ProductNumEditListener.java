package com.belvalin.kingwishes.view;

public interface ProductNumEditListener {
    void numberChanged(int position, int changeNumber, int currentNumber);
}
