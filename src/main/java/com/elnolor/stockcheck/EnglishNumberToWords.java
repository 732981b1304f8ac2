/*
 * Splits a long into groups of three digits from the lowest up. Each non-zero group is spelled
 * with belowThousand and given its scale word, and the result is built by prepending. Negative
 * numbers get a "minus" prefix.
 */
package com.elnolor.stockcheck;

/** Amount in English words for receipts and proformas: 1234 → "one thousand two hundred thirty four". */
public class EnglishNumberToWords {

    private static final String[] UNITS = {"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};
    private static final String[] SCALES = {"", " thousand", " million", " billion", " trillion", " quadrillion", " quintillion"};

    public static String convert(long number) {
        if (number == 0)
            return "zero";
        if (number < 0)
            return "minus " + convert(-number);
        String words = "";
        // Groups are taken as number % 1000. For 1002003 they are 3, 2 and 1, giving "three", then
        // "two thousand three", then "one million two thousand three". A zero group is skipped, so
        // 1000000 gives "one million". A long has at most 7 groups, which matches the 7 SCALES
        // entries.
        for (int scale = 0; number > 0; scale++, number /= 1000) {
            int group = (int) (number % 1000);
            if (group != 0)
                words = belowThousand(group) + SCALES[scale] + (words.isEmpty() ? "" : " " + words);
        }
        return words;
    }

    private static String belowThousand(int n) {
        String words = n >= 100 ? UNITS[n / 100] + " hundred" : "";
        n %= 100;
        if (n == 0)
            return words;
        // Below 20 the word is read directly. Otherwise tens and units are joined: 115 gives "one
        // hundred fifteen", 40 gives "forty", and 99 gives "ninety nine". No "and" or hyphen is
        // ever inserted.
        String rest = n < 20 ? UNITS[n] : TENS[n / 10] + (n % 10 == 0 ? "" : " " + UNITS[n % 10]);
        return words.isEmpty() ? rest : words + " " + rest;
    }
}
