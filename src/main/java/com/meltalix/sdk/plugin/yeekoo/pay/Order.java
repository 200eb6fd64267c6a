/*
 * An order made by the server: its id and, for the web pay types, the page to open.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

public class Order {
    public String orderID;
    public String getInfo;
}
