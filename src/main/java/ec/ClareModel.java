package ec;

import yc.IpayDmrModel;

/**
 * Limits and transfer modes of the Clare money transfer (settings block "claredmr").
 */
public class ClareModel extends IpayDmrModel {
    private String transfermodes;

    public void setTransfermodes(String transfermodes) {
        this.transfermodes = transfermodes;
    }
}
