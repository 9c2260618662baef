package config;

import listener.FlowStep;

/**
 * The app's constants, and the static hand-offs between its screens.
 */
public class AppConstants {
    /** Turns on the debug logs. */
    public static final boolean DEBUG = false;

    // texts of the HTTP errors that the request classes report under "ERROR"
    public static final String NOT_FOUND_MESSAGE = "Requested service not found!";
    public static final String SERVER_ERROR_MESSAGE = "Server error, please try again later!";
    public static final String SERVICE_UNAVAILABLE_MESSAGE = "Service unavailable, please try again later!";
    public static final String GATEWAY_TIMEOUT_MESSAGE = "Server timed out, please try again!";
    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong, please try again!";

    // parameters that the login clients add to each request
    public static final String KEY_DEVICE_ID = "deviceid";
    public static final String KEY_REG_ID = "regid";
    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_VALUE = "app";
    public static final String PARAM_APP_KEY = "appkey";
    public static final String APP_KEY_VALUE = "com.pelmerel";
    public static final String PARAM_DEVICE_NAME = "devicename";
    public static final String PARAM_DEVICE_TYPE = "devicetype";

    /** The default language code. */
    public static final String gaUtf8 = "en";
    /** Appended to a provider's name to make its icon's file name. */
    public static final String ICON_EXTENSION = ".png";

    // service types, as the server names the provider types
    public static final String ROFFER = "ROffer";
    public static final String PREPAID = "Prepaid";
    public static final String DTH = "DTH";
    public static final String DATACARD = "Datacard";
    public static final String FASTAG = "FASTag";
    public static final String CABLE_TV = "Cable TV";
    public static final String WALLET = "Wallet";
    public static final String POSTPAID = "Postpaid";
    public static final String LANDLINE = "Landline";
    public static final String BROADBAND = "Broadband";
    public static final String ELECTRICITY = "Electricity";
    public static final String GAS = "Gas";
    public static final String WATER = "Water";
    public static final String TRAFFIC_CHALLAN = "Traffic Challan";
    public static final String LOAN = "Loan";
    public static final String CLUB = "Clubs and Associations";
    public static final String CREDIT_CARD = "Credit Card";
    public static final String EDUCATION_FEES = "Education Fees";
    public static final String HEALTH_INSURANCE = "Health Insurance";
    public static final String HOSPITAL = "Hospital";
    public static final String HOUSING_SOCIETY = "Housing Society";
    public static final String LIFE_INSURANCE = "Life Insurance";
    public static final String LPG_GAS = "LPG Gas";
    public static final String MUNICIPAL_SERVICES = "Municipal Services";
    public static final String MUNICIPAL_TAXES = "Municipal Taxes";
    public static final String MUTUAL_FUND = "Mutual Fund";
    public static final String SUBSCRIPTION_FEES = "Subscription Fees";
    public static final String INSURANCE = "Insurance";
    public static final String DTH_CONNECTION = "DTH Connection";
    public static final String MONEY_TRANSFER = "Money Transfer";
    public static final String UTILITIES = "Utilities";
    public static final String AEPS = "AEPS";

    /** Told when SessionStore stores a new validity (tag "VAL"). */
    public static FlowStep updateListener;
}
