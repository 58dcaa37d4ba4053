package com.solrino.module_escard.bean;

/**
 * A text message for the card vendor to deliver to the watches with these IMEIs.
 */
public class TelpoDeviceMessage {
    public String[] imeis;
    public String senderNumber;
    public String relationShip;
    public String smsContent;

    public void setImeis(String[] imeis) {
        this.imeis = imeis;
    }

    public void setSenderNumber(String senderNumber) {
        this.senderNumber = senderNumber;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }
}
