/*
 * Holds static configuration for the app: ad unit identifiers, a privacy policy link, a list of
 * drawable icon ids, and a catalog of sounds kept as five text arrays of titles, credited authors,
 * source web addresses, license labels and license links. There are no methods, so other classes
 * read these values directly through the class name and no call order applies. The static final
 * String fields are compile-time constants whose values are copied into each class that reads them
 * when that class is compiled. The non-final fields and all the arrays are shared mutable state,
 * so a reassignment or element change made anywhere is seen by every later reader in the same
 * process. The native advanced ad array pairs a list position with an ad unit id, at positions 2,
 * 5 and 14.
 */
package com.fenredex;

import com.helper.nativeads.NativeAdInitializer;
import com.dalridex.classes.R;

/**
 * Please put here your ad ids !!
 */

public class IDs {

    /**
     * Because it is static final and set from a literal, this is a compile-time constant. Its
     * value is inlined into every class that reads it, so after changing it those readers must be
     * rebuilt too, not only this class. It is one id with no list position, unlike the entries in
     * ADMOB_NATIVE_ADVANCED_ADS.
     */
    public static final String NATIVE_AD_BANNER = "YOUR_ADMOB_NATIVE_BANNER_ID";

    /**
     * Also an inlined compile-time constant, and the only field here that is neither an ad id nor
     * sound catalog data. Any class that reads it keeps the value it was compiled with until that
     * class is rebuilt.
     */
    public static final String LINK_TO_EXTERNAL_PRIVACY_POLICY = "https://app-policy.example/privacy-policy/"; // This is not a link to admob !!!, this is simple link to external privacy policy

    /**
     * One declaration creates four public static String fields separated by commas: the app id,
     * the interstitial id, the banner id and flurryID. They are not final, so they are not
     * inlined. Readers get whatever value the field holds at the moment they read it, and any
     * class may reassign them at run time. A value that a reader already took before a
     * reassignment is not updated afterwards.
     */
    public static String admob_appId = "YOUR_ADMOB_APP_ID",

    admob_interstitialId = "YOUR_ADMOB_INTERSTITIAL_ID",

    admob_bannerId = "YOUR_ADMOB_BANNER_ID",

    flurryID = "YOUR_FLURRY_API_KEY";



    // native advanced ads: position in the list and ad unit id
    public static final NativeAdInitializer[] ADMOB_NATIVE_ADVANCED_ADS = {
            new NativeAdInitializer(2, "YOUR_ADMOB_NATIVE_ADVANCED_ID_1"),
            new NativeAdInitializer(5, "YOUR_ADMOB_NATIVE_ADVANCED_ID_2"),
            new NativeAdInitializer(14, "YOUR_ADMOB_NATIVE_ADVANCED_ID_3"),
    };

    /**
     * Another inlined compile-time constant. It is kept apart from ADMOB_NATIVE_ADVANCED_ADS
     * because it carries no list position, and its trailing comment says it is shown fullscreen
     * rather than placed in a list.
     */
    public static final String ADMOB_CUSTOM_FULLSCREEN_NATIVE_INTERSTITIAL = "YOUR_ADMOB_FULLSCREEN_NATIVE_ID";// native ad shown like a fullscreen interstitial

    //here you can specify one by one the icon resource ids of the ringtones
    public static int[] icons = {
            R.drawable.slika_1,
            R.drawable.slika_2,
            R.drawable.slika_3,
            R.drawable.slika_4,
            R.drawable.slika_5,
            R.drawable.slika_6,
            R.drawable.slika_7,
            R.drawable.slika_8,
            R.drawable.slika_9,
            R.drawable.slika_10,
            R.drawable.slika_11,
            R.drawable.slika_12,
            R.drawable.slika_13,
            R.drawable.slika_14,
            R.drawable.slika_15,
            R.drawable.slika_16,
            R.drawable.slika_17,
            R.drawable.slika_18,
            R.drawable.slika_19,
            R.drawable.slika_20,
            R.drawable.slika_21,
            R.drawable.slika_22,
            R.drawable.slika_23,
            R.drawable.slika_24,
            R.drawable.slika_25,
            R.drawable.slika_26,
            R.drawable.slika_27,
            R.drawable.slika_28,
            R.drawable.slika_29,
            R.drawable.slika_30,
            R.drawable.slika_31,
            R.drawable.slika_32,
            R.drawable.slika_33,
            R.drawable.slika_34,
            R.drawable.slika_35,
            R.drawable.slika_36,
            R.drawable.slika_37,
            R.drawable.slika_38,
            R.drawable.slika_39,
            R.drawable.slika_40,
            R.drawable.slika_41,
            R.drawable.slika_1,
            R.drawable.slika_42,
            R.drawable.slika_43,
            R.drawable.slika_44,
            R.drawable.slika_45,
            R.drawable.slika_46,
            R.drawable.slika_47,
            R.drawable.slika_48,
            R.drawable.slika_49,
            R.drawable.slika_50,
            R.drawable.slika_51,
            R.drawable.slika_52,
            R.drawable.slika_53,
            R.drawable.slika_54};


    /**
     * First of the five text arrays in this class, each holding 53 entries kept in matching order
     * by index. Position 0 holds "Sci Fi Door" here and "CC0 1.0" in license. Inserting, removing
     * or reordering a title without doing the same in AuthtorName, WebAddressURL, license and
     * URLLicense moves every later title onto the wrong credit entries. The field and its elements
     * are public, static and non-final, so any class can replace or modify them.
     */
    public static String[] title = new String[]{
            "Sci Fi Door",
            "Alien Sci-Fi Alarm",
            "Beep",
            "Robot Brain A",
            "Laser Gun Shot",
            "Demon Girls Mockingbird",
            "Funky Alarm",
            "Day of Chaos",
            "Robot Walk",
            "Breathy",
            "Old Sci Fi Machine",
            "Creepy Setting A",
            "Sci Fi Gun Fires",
            "Creepy Organ",
            "This House",
            "Future Setting A",
            "Ghost Story",
            "Computer sound",
            "Unseen Horrors",
            "Antagonist A",
            "Metaphysik",
            "Evening of Chaos",
            "Cinematic Suspense",
            "Opening Theme B",
            "Long Note Four",
            "Unnatural Situation",
            "Space Crystals A",
            "Crazy Radio A",
            "The House of Leaves",
            "Sci Pad",
            "Dark Horn Blast",
            "Up and downs",
            "Space effect",
            "Dislocator",
            "Antagonist B",
            "Seven March",
            "Opening Theme A",
            "Robot Brain B",
            "Day of Chaos 2",
            "Robot Brain C",
            "Overt Danger A",
            "Future Setting B",
            "Future Setting C",
            "Evening of Chaos 3",
            "Space Warehouse A",
            "Space Machine B",
            "Day of Chaos 3",
            "Future Setting F",
            "Opening Theme C",
            "Future Setting D",
            "Space Machine A",
            "Future Setting E",
            "Evening of Chaos 2"
    };

    /**
     * Credited author for each title index, with 53 entries. Names repeat freely, so one author
     * cannot be mapped back to a single title. The same index also picks the author's entry in
     * WebAddressURL: indexes 8, 17 and 33 all hold one author here and one identical address
     * there, so an edit to a repeated author must be made at every index where that author
     * appears.
     */
    public static String[] AuthtorName = {
            "SoundUser01",
            "SoundUser02",
            "SoundUser03",
            "Kevin MacLeod",
            "SoundUser04",
            "Hello",
            "SoundUser05",
            "Kevin MacLeod",
            "SoundUser06",
            "SoundUser07",
            "SoundUser08",
            "Kevin MacLeod",
            "SoundUser09",
            "SoundUser10",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "SoundUser06",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "SoundUser11",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "SoundUser12",
            "SoundUser13",
            "SoundUser14",
            "SoundUser15",
            "SoundUser06",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod",
            "Kevin MacLeod"
    };

    /**
     * Source address for each title index. Entries come in two shapes. Most are full addresses
     * with an http or https scheme, some with and some without www or a trailing slash. Others are
     * a bare host name with no scheme at all. Any reader that builds a link from an entry has to
     * handle both shapes. Several indexes share one address, so an edited address must be changed
     * at each of those indexes.
     */
    public static String[] WebAddressURL = {
            "http://freesound.org/people/SoundUser01",
            "http://www.freesound.org/people/SoundUser02",
            "http://freesound.org/people/SoundUser03",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freesound.org/people/SoundUser04",
            "http://soundbible.com/",
            "http://www.freesound.org/people/SoundUser05",
            "incompetech.com",
            "http://freesound.org/people/SoundUser06",
            "https://www.freesound.org/people/SoundUser07/",
            "http://freesound.org/people/SoundUser08",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freesound.org/people/SoundUser09",
            "https://www.freesound.org/people/SoundUser10/",
            "incompetech.com",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "http://freesound.org/people/SoundUser06",
            "incompetech.com",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "incompetech.com",
            "https://www.freesound.org/people/SoundUser11/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "incompetech.com",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "http://freesound.org/people/SoundUser12",
            "https://www.freesound.org/people/SoundUser13/",
            "http://freesound.org/people/SoundUser14",
            "http://freesound.org/people/SoundUser15",
            "http://freesound.org/people/SoundUser06",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "http://freepd.com/Sci-Fi%20Sounds/",
            "incompetech.com"
    };

    /**
     * Short license label for each title index, using only two distinct values. At every index the
     * label matches the kind of link at the same index in URLLicense. For example, index 0 holds
     * the public-domain label and the public-domain link, and index 1 holds the attribution label
     * and the attribution link. Changing an entry here without the matching one there leaves the
     * label and the link disagreeing.
     */
    public static String[] license = {
            "CC0 1.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC BY 3.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC0 1.0",
            "CC BY 3.0"
    };

    /**
     * License link for each title index, with only two distinct addresses, one for each label
     * value used in license. Checked entry by entry, all 53 agree with the label at the same
     * index, so the two arrays have to be edited together. The last entry, at index 52, pairs with
     * the attribution label that ends the license array.
     */
    public static String[] URLLicense = {
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/"
    };
}
