package yc;

/** Limits of the PPI money transfer (settings block "dmtppi"). */
public class DmtPpiModel extends IpayDmrModel {
}
