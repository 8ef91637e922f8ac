/*
 * Contract for checking an int value and repairing it.
 */
package com.belvalin.EmployeeBenefit.data;

/**尝试自动修复数据，如果数据修复后仍然无效则返回false
 *
 */
public interface CheckInterface {
    public boolean check(int value);
    public void fix(int value);
}
