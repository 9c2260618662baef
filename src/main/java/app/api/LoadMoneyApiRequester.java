package app.api;

import android.content.Context;

/**
 * Refreshes the user's balances after money is loaded, as BalanceApi does.
 */
public class LoadMoneyApiRequester extends BalanceApi {
    public static LoadMoneyApiRequester instance;

    public LoadMoneyApiRequester(Context context) {
        super(context);
    }

    public static LoadMoneyApiRequester getInstance(Context context) {
        if (instance == null) {
            instance = new LoadMoneyApiRequester(context);
        }
        return instance;
    }
}
