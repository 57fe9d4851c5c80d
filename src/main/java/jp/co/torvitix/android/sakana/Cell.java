/*
 * Plain data for one board cell: four flags and an int value.
 */
package jp.co.torvitix.android.sakana;

class Cell {
    boolean correct;
    boolean selected;
    boolean marked;
    boolean revealed;
    int value;
}
