/*
 * Keeps lists and models that one part fills from a parsed reply and another part reads, as
 * mutable static fields. Each list starts empty and each model starts null, and each keeps
 * whatever was last stored in it until replaced.
 */
package data;

import com.pelmerel.model.EkoModel;
import com.pelmerel.model.LastTenBean;
import com.pelmerel.model.NoticesBean;

import java.util.ArrayList;
import java.util.List;

import ec.ClareModel;

/**
 * Lists and models that one part parses and another shows.
 */
public class SharedData {
    /**
     * Raw List types accept any element, so only the code that fills a list and the code that
     * reads it know what it holds.
     */
    public static List operators = new ArrayList();
    /**
     * Ten numbered lists, one for each field number, each filled and read on its own.
     */
    public static List fieldOneContents = new ArrayList();
    public static List fieldTwoContents = new ArrayList();
    public static List fieldThreeContents = new ArrayList();
    public static List fieldFourContents = new ArrayList();
    public static List fieldFiveContents = new ArrayList();
    public static List fieldSixContents = new ArrayList();
    public static List fieldSevenContents = new ArrayList();
    public static List fieldEightContents = new ArrayList();
    public static List fieldNineContents = new ArrayList();
    public static List fieldTenContents = new ArrayList();
    public static List providerTypes = new ArrayList();
    public static List banners = new ArrayList();
    public static List banners2 = new ArrayList();
    public static List<NoticesBean> notices = new ArrayList<>();
    public static List<LastTenBean> lastTenList = new ArrayList<>();
    /**
     * Null until something assigns it, unlike the lists, which start empty.
     */
    public static EkoModel ekoModel;
    public static ClareModel clareModel;
    public static List commissions = new ArrayList();
    public static List payments = new ArrayList();
    public static List users = new ArrayList();
    public static List referClicks = new ArrayList();
    /** The raw reply of the last request, cleared when a request is sent. */
    public static String lastResponse;
}
