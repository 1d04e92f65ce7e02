package com.zalsanix.module.engine;

public class SchemaRules {

    public static final int NO_RULES = -1;
    public static final int ASK_USER = 0;
    public static final int DROP_CREATE = 1;
    public static final int SKIP = 2;
    public static final int REMOVE = 3;
    /**
     * The ALWAYS_ values stand apart from 1 to 3. Only ASK_USER makes needsToAskUser true.
     */
    public static final int ALWAYS_DROP_CREATE = 10;
    public static final int ALWAYS_SKIP = 11;
    public static final int ALWAYS_REMOVE = 12;
    /**
     * Working value that the dialog edits. tmpRuleType holds the last saved value, which
     * cancelChanges restores.
     */
    private int ruleType; // 0 = ask the user, 1 = drop and create, 2 = skip, 3 = remove
    private int tmpRuleType;

    public SchemaRules() {
        init();
    }
    
    protected void init() {
        ruleType = ASK_USER;
        tmpRuleType = ruleType;
    }

    /**
     * Notification that changes made to these rules are ok and should be permanent
     */
    public void saveChanges() {
        tmpRuleType = ruleType;
    }

    /**
     * Notification that changes made to these rules should be discarded
     */
    public void cancelChanges() {
        ruleType = tmpRuleType;
    }

    /**
     * @return the ruleType
     */
    public int getRuleType() {
        return ruleType;
    }

    /**
     * @param ruleType the ruleType to set
     */
    public void setRuleType(int ruleType) {
        // Any int is accepted. The value is only kept for good once saveChanges is called.
        this.ruleType = ruleType;
    }

    /**
     * @return true if the user response is needed
     */
    public boolean needsToAskUser() {
        return ruleType==ASK_USER;
    }
    
    /**
     * Set the needs to ask user property. If the argument is true, then the rule type
     * is set to ask_user
     * @param needsToAskUser
     */
    public void setNeedsToAskUser(boolean needsToAskUser) {
        // False leaves the current rule unchanged. It does not pick some other rule.
        if (needsToAskUser == true) {
            setRuleType(ASK_USER);
        }
    }
}
