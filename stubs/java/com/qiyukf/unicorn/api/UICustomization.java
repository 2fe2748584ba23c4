// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; how the chat screen looks.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public String leftAvatar;
    public boolean hideKeyboardOnEnterConsult;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
}
