/*
 * Holds static endpoint URLs; SportsNewsFragment posts to URL_CRICKET.
 */
package com.norvador.amarbangla.utill;

public class IDContainer {
    public static String URL = "https://service.example/tv_new";
    public static String URL_CRICKET = "https://service.example/cricket";

}
