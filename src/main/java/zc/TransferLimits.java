package zc;

import yc.DmtPpiModel;
import yc.IpayDmrModel;

/**
 * The money-transfer limits of the settings that SessionStore parsed last.
 */
public class TransferLimits {
    public static IpayDmrModel ipayDmr;
    public static DmtPpiModel dmtPpi;
}
