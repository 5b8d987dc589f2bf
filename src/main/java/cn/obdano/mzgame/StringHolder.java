/*
 * Mutable holder for three independent strings, each null until its setter runs. It lets several
 * strings be passed or returned through one object.
 */
package cn.obdano.mzgame;

/**
 * 存储字符串变量
 */
public final class StringHolder {

    private String first;
    private String second;
    private String third;

    public final String getFirst() {
        return first;
    }

    public final void setFirst(String first) {
        this.first = first;
    }

    public final String getSecond() {
        return second;
    }

    public final void setSecond(String second) {
        this.second = second;
    }

    public final String getThird() {
        return this.third;
    }

    public final void setThird(String third) {
        this.third = third;
    }
}
