package com.dalmeto.common.utils;

/**
 * Utils for arrays.
 */
public class ArrayUtils {

    /**
     * Throwing here stops the class from being instantiated, even through reflection, since it
     * only holds static helpers.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * Judges whether the array is empty or not.
     *
     * @param array The source array.
     * @return <ul>
     * <li>true if it is null or its size is 0</li>
     * <li>false otherwise</li>
     * </ul>
     */
    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns the previous element of value in array.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param defaultValue  The default value, it is the default return value if the previous element is not found.
     * @param circularRotor is the array circular rotor?
     * @return <ul>
     * <li>if the index of the value is 0, return last element when <var>circularRotor</var> is true or
     * <var>defaultValue</var> when <var>circularRotor</var> is false</li>
     * <li>if the index is greater than 0, return the previous element of the value</li>
     * <li>if the value is not found, return <var>defaultValue</var></li>
     * </ul>
     */
    public static <V> V getLast(final V[] array,
                                final V value,
                                final V defaultValue,
                                final boolean circularRotor) {
        if (isEmpty(array)) {
            return defaultValue;
        }

        // Stays -1 unless the value is found. With duplicates only the first occurrence counts,
        // e.g. {7, 8, 7} with 7 gives index 0.
        int index = -1;
        for (int i = 0; i < array.length; ++i) {
            if (ObjectUtils.isEquals(value, array[i])) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return defaultValue;
        } else if (index == 0) {
            // Index 0 wraps to the last element only when circularRotor is true, e.g. {1, 2, 3}
            // with 1 gives 3. In a one-element array the value wraps to itself.
            return circularRotor ? array[array.length - 1] : defaultValue;
        } else {
            return array[index - 1];
        }
    }

    /**
     * Returns the next element of value in array.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param defaultValue  The default value, it is the default return value if the next element is not found.
     * @param circularRotor is the array circular rotor?
     * @return <ul>
     * <li>if the index of the value is the last one, return first element when <var>circularRotor</var> is true or
     * <var>defaultValue</var> when <var>circularRotor</var> is false</li>
     * <li>if the index is less than the last one, return the next element of the value</li>
     * <li>if the value is not found, return <var>defaultValue</var></li>
     * </ul>
     */
    public static <V> V getNext(final V[] array,
                                final V value,
                                final V defaultValue,
                                final boolean circularRotor) {
        if (isEmpty(array)) {
            return defaultValue;
        }

        // Only the first match is used, so {7, 8, 7} with 7 gives 8 and never wraps to the front.
        int index = -1;
        for (int i = 0; i < array.length; ++i) {
            if (ObjectUtils.isEquals(value, array[i])) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return defaultValue;
        } else if (index == array.length - 1) {
            // The last index wraps to the first element only when circularRotor is true, e.g. {1,
            // 2, 3} with 3 gives 1.
            return circularRotor ? array[0] : defaultValue;
        } else {
            return array[index + 1];
        }
    }

    /**
     * Returns the previous element of value in array. The default value is null.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param circularRotor is the array circular rotor?
     * @return the result of the method of {@link #getLast(Object[], Object, V, boolean)}.
     */
    public static <V> V getLast(final V[] array,
                                final V value,
                                final boolean circularRotor) {
        // With a null default, a null result can mean not found, no previous element, or a null
        // element in the array.
        return getLast(array, value, null, circularRotor);
    }

    /**
     * Returns the next element of value in array. The default value is null.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param circularRotor is the array circular rotor?
     * @return the result of the method of {@link #getNext(Object[], Object, V, boolean)}.
     */
    public static <V> V getNext(final V[] array,
                                final V value,
                                final boolean circularRotor) {
        // The same null-default ambiguity applies as in the three-argument getLast.
        return getNext(array, value, null, circularRotor);
    }

    /**
     * Returns the previous element of value in array.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param defaultValue  The default value, it is the default return value if the previous element is not found.
     * @param circularRotor is the array circular rotor?
     * @return the result of the method of {@link #getLast(Object[], Object, V, boolean)}.
     * @see #getLast(Object[], Object, V, boolean)
     */
    public static long getLast(final long[] array,
                               final long value,
                               final long defaultValue,
                               final boolean circularRotor) {
        // Unlike the generic version, an empty primitive array throws instead of returning
        // defaultValue. A null array throws NullPointerException on length.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // value and defaultValue are autoboxed to Long for the generic search and the result is
        // unboxed back, e.g. {1L, 2L} with 2L gives 1L.
        return getLast(ObjectUtils.transformLongArray(array), value, defaultValue, circularRotor).longValue();
    }

    /**
     * Returns the next element of value in array.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param defaultValue  The default value, it is the default return value if the next element is not found.
     * @param circularRotor is the array circular rotor?
     * @return the result of the method of {@link #getNext(Object[], Object, V, boolean)}.
     * @see #getNext(Object[], Object, V, boolean)
     */
    public static long getNext(final long[] array,
                               final long value,
                               final long defaultValue,
                               final boolean circularRotor) {
        // An empty array throws here too, as in the long getLast.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformLongArray(array), value, defaultValue, circularRotor).longValue();
    }

    /**
     * Returns the previous element of value in array.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param defaultValue  The default value, it is the default return value if the previous element is not found.
     * @param circularRotor is the array circular rotor?
     * @return the result of the method of {@link #getLast(Object[], Object, V, boolean)}.
     * @see #getLast(Object[], Object, V, boolean)
     */
    public static int getLast(final int[] array,
                              final int value,
                              final int defaultValue,
                              final boolean circularRotor) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // This is the same boxing round trip as the long overload, done through Integer.
        return getLast(ObjectUtils.transformIntArray(array), value, defaultValue, circularRotor).intValue();
    }

    /**
     * Returns the next element of value in array.
     *
     * @param array         The source array.
     * @param value         The specified value.
     * @param defaultValue  The default value, it is the default return value if the next element is not found.
     * @param circularRotor is the array circular rotor?
     * @return the result of the method of {@link #getNext(Object[], Object, V, boolean)}.
     * @see #getNext(Object[], Object, V, boolean)
     */
    public static int getNext(final int[] array,
                              final int value,
                              final int defaultValue,
                              final boolean circularRotor) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformIntArray(array), value, defaultValue, circularRotor).intValue();
    }
}
