/*
 * Extra charge data handed to ChargeViewPlugin.onShowChargeView.
 */
package com.evvivan.sdk.plugin.bean;

public class ChargeBean {
}
