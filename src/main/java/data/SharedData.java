package data;

import com.pelmerel.model.EkoModel;

import java.util.List;

import ec.ClareModel;

/**
 * Lists and models that one part parses and another shows.
 */
public class SharedData {
    public static List operators;
    public static List fieldOneContents;
    public static List fieldTwoContents;
    public static List fieldThreeContents;
    public static List fieldFourContents;
    public static List fieldFiveContents;
    public static List fieldSixContents;
    public static List fieldSevenContents;
    public static List fieldEightContents;
    public static List fieldNineContents;
    public static List fieldTenContents;
    public static List providerTypes;
    public static List banners;
    public static List banners2;
    public static List notices;
    public static List lastTenList;
    public static EkoModel ekoModel;
    public static ClareModel clareModel;
    public static List commissions;
    public static List payments;
    public static List users;
    public static List referClicks;
    /** The raw reply of the last request, cleared when a request is sent. */
    public static String lastResponse;
}
