package com.zalsanix.module.engine;

public class TransactionRules {

    /**
     * Working value, false by default. tmpNeedToUseTransaction holds the last saved value, which
     * cancelChanges restores.
     */
    private boolean needToUseTransaction;
    private boolean tmpNeedToUseTransaction;

    public TransactionRules() {
        init();
    }
    
    protected void init() {
        needToUseTransaction = false;
        tmpNeedToUseTransaction = needToUseTransaction;
    }

    /**
     * Notification that changes made to these rules are ok and should be permanent
     */
    public void saveChanges() {
        tmpNeedToUseTransaction = needToUseTransaction;
    }

    /**
     * Notification that changes made to these rules should be discarded
     */
    public void cancelChanges() {
        needToUseTransaction = tmpNeedToUseTransaction;
    }

    public boolean needToUseTransaction() {
        return needToUseTransaction;
    }

    public void setNeedToUseTransaction(boolean needToUseTransaction) {
        this.needToUseTransaction = needToUseTransaction;
    }

}
