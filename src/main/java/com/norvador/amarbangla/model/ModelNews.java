/*
 * Holds one sports list entry. SportsNewsFragment fills it from the JSON keys new_left_logo,
 * new_right_logo, date and time, in that order.
 */
package com.norvador.amarbangla.model;

public class ModelNews {
    String leftLogo, rightLogo, date, time;

    public ModelNews(String leftLogo, String rightLogo, String date, String time) {
        this.leftLogo = leftLogo;
        this.rightLogo = rightLogo;
        this.date = date;
        this.time = time;
    }

    public String getLeftLogo() {
        return leftLogo;
    }

    public String getRightLogo() {
        return rightLogo;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
