/*
 * Numeric result codes the server can return, kept as named int constants so callers compare
 * against names instead of raw literals.
 */
package com.gartelin.netmodule.exception;

public class HkResultCode {

    public final static int CODE_900009 = 900009;
    /**
     * Alias with the same value as CODE_900009 (900009), so using both names as case labels in one
     * switch is a duplicate label and will not compile.
     */
    public final static int USER_TOKEN_ERROR = CODE_900009;


    public final static int CODE_9999 = 9999;

    public final static int CODE_100105 = 100105;
    public final static int CODE_100106 = 100106;
    public final static int CODE_100203 = 100203;
    public final static int CODE_100205 = 100205;
    public final static int CODE_100206 = 100206;
    public final static int CODE_100207 = 100207;
    public final static int CODE_100208 = 100208;
    public final static int CODE_100209 = 100209;
    public final static int CODE_100231 = 100231;
    public final static int CODE_100233 = 100233;

    public final static int CODE_300101 = 300101;
    public final static int CODE_300102 = 300102;
    public final static int CODE_300103 = 300103;
    public final static int CODE_300104 = 300104;
    public final static int CODE_300105 = 300105;

    public final static int CODE_900001 = 900001;
    public final static int CODE_900012 = 900012;
    public final static int CODE_900014 = 900014;
    public final static int CODE_900016 = 900016;

}
