/*
 * Holds invoice and recipient details as public mutable fields with no getters or checks, and
 * implements Serializable so an instance can travel whole through Java serialization.
 */
package com.cn.jalnenex;

import java.io.Serializable;

public class InvoiceBean implements Serializable {

        public int id;
        public String invoiceTaxpayerIdcode;
        public String invoiceRegisteredPhone;
        /**
         * The int fields id, invoiceVerifiedStatus and invoiceType read 0 until assigned, so 0
         * cannot be told apart from a value that was never filled in.
         */
        public int invoiceVerifiedStatus;
        public String invoiceCname;
        public String invoiceModifyCertificationImg;
        public String invoiceRegisteredAddress;
        public String invoiceBankName;
        public int invoiceType;
        public String invoiceBankAccount;
        public String invoiceContent;
        public String invoiceRejectReason;
        public String takerName;
        public String takerAddress;
        public String takerPhone;

}
