/*
 * Plain data holder with five public long fields, twelve public String fields and no methods; none
 * of the shown code uses it.
 */
package com.taldevia.wallpaperhd;

public class lego {
    public long post;
    public long belgium;
    public long shoppe;

    public String harmless;
    public String shuddhashil;
    public String packing;
    public String tome;
    public String refund11, refund12;
    public String refund21, refund22;
    public String refund31, refund32;
    public String refund41, refund42;

    public long aliases;
    public long yuan;
}
