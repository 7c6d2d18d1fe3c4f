/*
 * Converts between text and dot-dash Morse strings using two hash maps filled in the constructor,
 * one from a lowercase character to its code and its exact inverse from code to character.
 * textToMorse emits each known character's code followed by one space. morseToText splits its
 * input on spaces to rebuild the text, so its output round-trips. For example, "so s" encodes to
 * "··· ---  ··· ", where the extra space marks the word gap, and that string decodes back to "so
 * s". Both methods log and return whatever they built if an exception occurs.
 */
package morse;

import android.util.Log;

import app.log.Logger;

import java.util.HashMap;

public final class MorseCodec {

    /**
     * Keys are single lowercase characters, plus "ch"; values use the middle dot and hyphen as
     * symbols.
     */
    private HashMap<String, String> textToMorseMap;
    /**
     * Inverse of textToMorseMap; each code must stay unique, since a second put with the same code
     * would overwrite the earlier decoding.
     */
    private HashMap<String, String> morseToTextMap;

    /**
     * Every entry is added as a pair, once to each map, so the two maps stay inverses; a new
     * symbol needs both puts.
     */
    public MorseCodec() {

        Logger.info("+++ Morse +++");
        textToMorseMap = new HashMap<String, String>();
        morseToTextMap = new HashMap<String, String>();

        Logger.info("+++ CargarAlfabeto +++");
        try {
            textToMorseMap.put("a", "·-");
            morseToTextMap.put("·-", "a");
            textToMorseMap.put("b", "-···");
            morseToTextMap.put("-···", "b");
            textToMorseMap.put("c", "-·-·");
            morseToTextMap.put("-·-·", "c");
            textToMorseMap.put("d", "-··");
            morseToTextMap.put("-··", "d");
            textToMorseMap.put("e", "·");
            morseToTextMap.put("·", "e");
            textToMorseMap.put("f", "··-·");
            morseToTextMap.put("··-·", "f");
            textToMorseMap.put("g", "--·");
            morseToTextMap.put("--·", "g");
            textToMorseMap.put("h", "····");
            morseToTextMap.put("····", "h");
            textToMorseMap.put("i", "··");
            morseToTextMap.put("··", "i");
            textToMorseMap.put("j", "·---");
            morseToTextMap.put("·---", "j");
            textToMorseMap.put("k", "-·-");
            morseToTextMap.put("-·-", "k");
            textToMorseMap.put("l", "·-··");
            morseToTextMap.put("·-··", "l");
            textToMorseMap.put("m", "--");
            morseToTextMap.put("--", "m");
            textToMorseMap.put("n", "-·");
            morseToTextMap.put("-·", "n");
            textToMorseMap.put("ñ", "--·--");
            morseToTextMap.put("--·--", "ñ");
            textToMorseMap.put("o", "---");
            morseToTextMap.put("---", "o");
            textToMorseMap.put("p", "·--·");
            morseToTextMap.put("·--·", "p");
            textToMorseMap.put("q", "--·-");
            morseToTextMap.put("--·-", "q");
            textToMorseMap.put("r", "·-·");
            morseToTextMap.put("·-·", "r");
            textToMorseMap.put("s", "···");
            morseToTextMap.put("···", "s");
            textToMorseMap.put("t", "-");
            morseToTextMap.put("-", "t");
            textToMorseMap.put("u", "··-");
            morseToTextMap.put("··-", "u");
            textToMorseMap.put("v", "···-");
            morseToTextMap.put("···-", "v");
            textToMorseMap.put("w", "·--");
            morseToTextMap.put("·--", "w");
            textToMorseMap.put("x", "-··-");
            morseToTextMap.put("-··-", "x");
            textToMorseMap.put("y", "-·--");
            morseToTextMap.put("-·--", "y");
            textToMorseMap.put("z", "--··");
            morseToTextMap.put("--··", "z");
            // CARACTERES NO LATINOS
            textToMorseMap.put("ü", "··--");
            morseToTextMap.put("··--", "ü");
            // morseToText decodes ---- to the two-letter string "ch".
            textToMorseMap.put("ch", "----");
            morseToTextMap.put("----", "ch");
            // NUMEROS
            textToMorseMap.put("0", "-----");
            morseToTextMap.put("-----", "0");
            textToMorseMap.put("1", "·----");
            morseToTextMap.put("·----", "1");
            textToMorseMap.put("2", "··---");
            morseToTextMap.put("··---", "2");
            textToMorseMap.put("3", "···--");
            morseToTextMap.put("···--", "3");
            textToMorseMap.put("4", "····-");
            morseToTextMap.put("····-", "4");
            textToMorseMap.put("5", "·····");
            morseToTextMap.put("·····", "5");
            textToMorseMap.put("6", "-····");
            morseToTextMap.put("-····", "6");
            textToMorseMap.put("7", "--···");
            morseToTextMap.put("--···", "7");
            textToMorseMap.put("8", "---··");
            morseToTextMap.put("---··", "8");
            textToMorseMap.put("9", "----·");
            morseToTextMap.put("----·", "9");
            // SIGNOS DE PUNTUACION
            textToMorseMap.put(".", "·-·-·-");
            morseToTextMap.put("·-·-·-", ".");
            textToMorseMap.put(",", "--··--");
            morseToTextMap.put("--··--", ",");
            textToMorseMap.put("?", "··--··");
            morseToTextMap.put("··--··", "?");
            textToMorseMap.put("!", "··--·");
            morseToTextMap.put("··--·", "!");
            textToMorseMap.put(":", "---···");
            morseToTextMap.put("---···", ":");
            textToMorseMap.put("'", "·----·");
            morseToTextMap.put("·----·", "'");
            textToMorseMap.put("\"", "·-··-·");
            morseToTextMap.put("·-··-·", "\"");
            textToMorseMap.put("=", "-···-");
            morseToTextMap.put("-···-", "=");
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMorse_Morse:CargarAlfabeto", Log.getStackTraceString(e));
        }

    }

    /**
     * Returns "" for null or empty input; characters with no entry, including uppercase letters
     * since the input is not lowercased, are dropped without any marker.
     */
    public final String textToMorse(final String Text) {
        Logger.info("+++ ConverTextMorse +++");
        String Result = "";
        try {
            if (Text != null) {

                int size = Text.length();
                if (size > 0) {
                    String Character = "";

                    for (int i = 0; i < size; i++) {
                        // Each lookup key is a single character taken from the input.
                        Character = String.valueOf(Text.charAt(i));

                        // Spaces and newlines are copied through unchanged, so a word gap becomes
                        // two spaces: the trailing separator of the previous code plus this one.
                        if (Character.equals(" ")) {
                            Result += " ";
                        } else if (Character.equals("\n")) {
                            Result += "\n";
                        } else {
                            if (textToMorseMap.containsKey(Character)) {
                                // The trailing space is the separator that morseToText uses to end
                                // each code.
                                Result += textToMorseMap.get(Character) + " ";
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Result keeps whatever was appended before the exception, so the caller gets a
            // partial encoding.
            Logger.reportError("Error_MyLibMorse_Morse:ConverTextMorse", Log.getStackTraceString(e));
        }
        return Result;
    }

    /**
     * Symbols are collected into Code until a space closes them; a known code becomes its
     * character, an unknown non-empty one becomes ø, and a space with nothing pending becomes a
     * space in the text.
     */
    public final String morseToText(final String Morse) {
        Logger.info("+++ ConverMorseText +++");
        String Result = "";
        try {
            if (Morse != null) {

                int size = Morse.length();
                if (size > 0) {
                    // Holds the symbols of the code being read; it is reset after every space that
                    // closes a code.
                    String Code = "";

                    for (int i = 0; i < size; i++) {
                        if (Morse.charAt(i) == ' ') {
                            if (morseToTextMap.containsKey(Code)) {
                                // Trace: with "··· " the three dots collect in Code, then the
                                // space finds "···" and appends s.
                                Result += morseToTextMap.get(Code);
                                Code = "";
                            } else if (Code.length() > 0) {
                                // An unknown code is replaced by one ø rather than dropped, so the
                                // output still shows where it stood.
                                Result += 'ø';
                                Code = "";
                            } else {
                                // Reached with an empty code, since "" is never a key: a space
                                // with no pending code is a word space.
                                if (Code.length() > 0) {
                                    Result += 'ø';
                                    Code = "";
                                }
                                Result += " ";
                            }
                        } else if (Morse.charAt(i) == '\n') {
                            // A newline is copied at once without resolving Code, so any pending
                            // symbols stay pending until the next space or the end of the input.
                            Result += "\n";
                        } else {
                            // Any character other than a space or newline is appended, whether or
                            // not it is a Morse symbol; it simply forms an unknown code.
                            Code += Morse.charAt(i);
                        }
                    }

                    // Input need not end with a space: the last pending code is resolved here by
                    // the same rule used at each space.
                    if (morseToTextMap.containsKey(Code)) {
                        Result += morseToTextMap.get(Code);
                    } else if (Code.length() > 0) {
                        Result += 'ø';
                    }
                }
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMorse_Morse_Morse:ConverMorseText", Log.getStackTraceString(e));
        }
        return Result;
    }

}
