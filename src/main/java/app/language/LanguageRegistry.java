/*
 * Builds a fixed catalog of language codes, each paired with two display names read from Android
 * string resources, and lets a caller pick a subset of it whose entries are later read back by
 * their position in that pick. The constructor fills the catalog through loadLanguages, numbering
 * rows from 0 for "auto" to 109 for "zu" in the order they are written. loadSelected must run
 * before the three getters return anything, because each getter turns a selection position into a
 * catalog number through selectedIndices and then looks that number up in codeByIndex,
 * internalNames or nationalNames. Every method catches any Exception and logs it, so failures show
 * up as null results or a partial catalog or selection rather than as thrown errors.
 */
package app.language;

import android.content.Context;
import android.util.Log;

import app.log.Logger;
import app.res.MessageKeys;

import java.util.HashMap;

/**
 * Catalog of supported language codes with their international and native names,
 * plus the subset of languages currently selected.
 */
public final class LanguageRegistry {
    /**
     * Needed only by loadLanguages to reach the string resources; nothing else reads it after
     * construction.
     */
    private Context context;
    /**
     * Catalog maps keyed by catalog number: codeByIndex holds the language code, and internalNames
     * and nationalNames hold the two names loaded from resources for that row. All three share one
     * numbering, so every value for a language is found under the same integer.
     */
    private HashMap<Integer, String> codeByIndex, internalNames, nationalNames;
    /**
     * Inverse of codeByIndex, from language code to catalog number, filled row by row alongside it
     * in loadLanguages.
     */
    private HashMap<String, Integer> indexByCode;
    /**
     * Maps each selected language code to the position value loadSelected recorded for it; each
     * value is this map's size at the moment the code was put.
     */
    private HashMap<String, Integer> selectedIndexByCode;
    /**
     * The selection, stored as a map from position (0, 1, 2, ...) to catalog number. Positions
     * come from the map's current size, so they stay consecutive as long as only loadSelected adds
     * to it. The getters use its size as the upper bound for a valid position, and because it is
     * public, callers can also read or change it directly.
     */
    public HashMap<Integer, Integer> selectedIndices;
    /**
     * Stores the context, builds the catalog and starts with an empty selection. A null context
     * makes loadLanguages fail on the first resource lookup, after "auto" has already gone into
     * codeByIndex and indexByCode; that failure is logged there, so construction still finishes
     * with a one-code catalog that has no names.
     */
    public LanguageRegistry(Context context) {
        try {
            this.context = context;
            codeByIndex = new HashMap<>();
            indexByCode = new HashMap<>();
            internalNames = new HashMap<>();
            nationalNames = new HashMap<>();
            // Has to come after the four catalog maps are created, since loadLanguages writes
            // straight into them.
            loadLanguages();
            selectedIndices = new HashMap<>();
            selectedIndexByCode = new HashMap<>();
        } catch(Exception e) {
            // A failure shows only in the log; the constructor still returns normally with
            // whatever state was reached.
            Logger.error("Error_MyLibG_IdiomasRef:IdiomasRef", Log.getStackTraceString(e));
        }
    }
    /**
     * Adds one row per language in the written order, and idx numbers them so a row's catalog
     * number is its place in this list. Each row stores its code in codeByIndex and indexByCode
     * before fetching the two names from resources. If a lookup throws, for example on a missing
     * resource, loading stops at that row: the code maps then hold one more entry than the name
     * maps, and every later row is absent.
     */
    private void loadLanguages() {
        try {
            // Starts at 0 so the first row, "auto", gets catalog number 0; each following row ends
            // with idx++.
            int idx = 0;
            // Row 0 is "auto" and reads the resource keys with no language suffix, unlike every
            // other row.
            codeByIndex.put(idx, "auto"); indexByCode.put("auto", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio)); idx++;
            codeByIndex.put(idx, "af"); indexByCode.put("af", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_af)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_af)); idx++;
            codeByIndex.put(idx, "sq"); indexByCode.put("sq", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sq)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sq)); idx++;
            codeByIndex.put(idx, "am"); indexByCode.put("am", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_am)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_am)); idx++;
            codeByIndex.put(idx, "ar"); indexByCode.put("ar", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ar)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ar)); idx++;
            codeByIndex.put(idx, "hy"); indexByCode.put("hy", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_hy)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_hy)); idx++;
            codeByIndex.put(idx, "az"); indexByCode.put("az", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_az)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_az)); idx++;
            codeByIndex.put(idx, "eu"); indexByCode.put("eu", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_eu)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_eu)); idx++;
            codeByIndex.put(idx, "be"); indexByCode.put("be", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_be)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_be)); idx++;
            codeByIndex.put(idx, "bn"); indexByCode.put("bn", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_bn)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_bn)); idx++;
            codeByIndex.put(idx, "bs"); indexByCode.put("bs", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_bs)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_bs)); idx++;
            codeByIndex.put(idx, "bg"); indexByCode.put("bg", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_bg)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_bg)); idx++;
            codeByIndex.put(idx, "ca"); indexByCode.put("ca", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ca)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ca)); idx++;
            codeByIndex.put(idx, "ceb"); indexByCode.put("ceb", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ceb)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ceb)); idx++;
            codeByIndex.put(idx, "ny"); indexByCode.put("ny", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ny)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ny)); idx++;
            // The code string and the suffix of its resource keys do not always match: here
            // "zh-CN" goes with the zhCHS keys, and "iw", "in", "hmn" and "sr" also differ from
            // their key suffixes. Code and keys are paired only by sharing a row, so any edit must
            // move them together.
            codeByIndex.put(idx, "zh-CN"); indexByCode.put("zh-CN", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_zhCHS)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_zhCHS)); idx++;
            codeByIndex.put(idx, "zh-TW"); indexByCode.put("zh-TW", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_zhCHT)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_zhCHT)); idx++;
            codeByIndex.put(idx, "co"); indexByCode.put("co", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_co)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_co)); idx++;
            codeByIndex.put(idx, "hr"); indexByCode.put("hr", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_hr)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_hr)); idx++;
            codeByIndex.put(idx, "cs"); indexByCode.put("cs", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_cs)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_cs)); idx++;
            codeByIndex.put(idx, "da"); indexByCode.put("da", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_da)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_da)); idx++;
            codeByIndex.put(idx, "nl"); indexByCode.put("nl", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_nl)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_nl)); idx++;
            codeByIndex.put(idx, "en"); indexByCode.put("en", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_en)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_en)); idx++;
            codeByIndex.put(idx, "eo"); indexByCode.put("eo", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_eo)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_eo)); idx++;
            codeByIndex.put(idx, "et"); indexByCode.put("et", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_et)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_et)); idx++;
            codeByIndex.put(idx, "tl"); indexByCode.put("tl", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_tl)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_tl)); idx++;
            codeByIndex.put(idx, "fi"); indexByCode.put("fi", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_fi)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_fi)); idx++;
            codeByIndex.put(idx, "fr"); indexByCode.put("fr", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_fr)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_fr)); idx++;
            codeByIndex.put(idx, "fy"); indexByCode.put("fy", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_fy)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_fy)); idx++;
            codeByIndex.put(idx, "gl"); indexByCode.put("gl", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_gl)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_gl)); idx++;
            codeByIndex.put(idx, "ka"); indexByCode.put("ka", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ka)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ka)); idx++;
            codeByIndex.put(idx, "de"); indexByCode.put("de", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_de)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_de)); idx++;
            codeByIndex.put(idx, "el"); indexByCode.put("el", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_el)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_el)); idx++;
            codeByIndex.put(idx, "gu"); indexByCode.put("gu", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_gu)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_gu)); idx++;
            codeByIndex.put(idx, "ht"); indexByCode.put("ht", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ht)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ht)); idx++;
            codeByIndex.put(idx, "ha"); indexByCode.put("ha", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ha)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ha)); idx++;
            codeByIndex.put(idx, "haw"); indexByCode.put("haw", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_haw)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_haw)); idx++;
            codeByIndex.put(idx, "iw"); indexByCode.put("iw", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_he)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_he)); idx++;
            codeByIndex.put(idx, "hi"); indexByCode.put("hi", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_hi)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_hi)); idx++;
            codeByIndex.put(idx, "hmn"); indexByCode.put("hmn", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_mww)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_mww)); idx++;
            codeByIndex.put(idx, "hu"); indexByCode.put("hu", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_hu)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_hu)); idx++;
            codeByIndex.put(idx, "is"); indexByCode.put("is", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_is)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_is)); idx++;
            codeByIndex.put(idx, "ig"); indexByCode.put("ig", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ig)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ig)); idx++;
            codeByIndex.put(idx, "in"); indexByCode.put("in", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_id)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_id)); idx++;
            codeByIndex.put(idx, "ga"); indexByCode.put("ga", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ga)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ga)); idx++;
            codeByIndex.put(idx, "it"); indexByCode.put("it", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_it)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_it)); idx++;
            codeByIndex.put(idx, "ja"); indexByCode.put("ja", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ja)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ja)); idx++;
            codeByIndex.put(idx, "tlh"); indexByCode.put("tlh", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_tlh)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_tlh)); idx++;
            // Codes can carry a part after a hyphen, as "tlh-Qaak", "zh-TW" and "sr-Cyrl" do. The
            // maps store the whole string, so any lookup by code must match it exactly, including
            // letter case.
            codeByIndex.put(idx, "tlh-Qaak"); indexByCode.put("tlh-Qaak", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_tlhQaak)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_tlhQaak)); idx++;
            codeByIndex.put(idx, "jw"); indexByCode.put("jw", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_jw)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_jw)); idx++;
            codeByIndex.put(idx, "kn"); indexByCode.put("kn", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_kn)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_kn)); idx++;
            codeByIndex.put(idx, "kk"); indexByCode.put("kk", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_kk)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_kk)); idx++;
            codeByIndex.put(idx, "km"); indexByCode.put("km", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_km)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_km)); idx++;
            codeByIndex.put(idx, "ko"); indexByCode.put("ko", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ko)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ko)); idx++;
            codeByIndex.put(idx, "ku"); indexByCode.put("ku", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ku)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ku)); idx++;
            codeByIndex.put(idx, "ky"); indexByCode.put("ky", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ky)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ky)); idx++;
            codeByIndex.put(idx, "lo"); indexByCode.put("lo", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_lo)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_lo)); idx++;
            codeByIndex.put(idx, "la"); indexByCode.put("la", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_la)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_la)); idx++;
            codeByIndex.put(idx, "lv"); indexByCode.put("lv", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_lv)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_lv)); idx++;
            codeByIndex.put(idx, "lt"); indexByCode.put("lt", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_lt)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_lt)); idx++;
            codeByIndex.put(idx, "lb"); indexByCode.put("lb", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_lb)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_lb)); idx++;
            codeByIndex.put(idx, "mk"); indexByCode.put("mk", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_mk)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_mk)); idx++;
            codeByIndex.put(idx, "mg"); indexByCode.put("mg", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_mg)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_mg)); idx++;
            codeByIndex.put(idx, "ms"); indexByCode.put("ms", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ms)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ms)); idx++;
            codeByIndex.put(idx, "ml"); indexByCode.put("ml", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ml)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ml)); idx++;
            codeByIndex.put(idx, "mt"); indexByCode.put("mt", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_mt)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_mt)); idx++;
            codeByIndex.put(idx, "mi"); indexByCode.put("mi", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_mi)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_mi)); idx++;
            codeByIndex.put(idx, "mr"); indexByCode.put("mr", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_mr)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_mr)); idx++;
            codeByIndex.put(idx, "mn"); indexByCode.put("mn", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_mn)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_mn)); idx++;
            codeByIndex.put(idx, "my"); indexByCode.put("my", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_my)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_my)); idx++;
            codeByIndex.put(idx, "ne"); indexByCode.put("ne", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ne)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ne)); idx++;
            codeByIndex.put(idx, "no"); indexByCode.put("no", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_no)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_no)); idx++;
            codeByIndex.put(idx, "ps"); indexByCode.put("ps", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ps)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ps)); idx++;
            codeByIndex.put(idx, "fa"); indexByCode.put("fa", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_fa)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_fa)); idx++;
            codeByIndex.put(idx, "pl"); indexByCode.put("pl", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_pl)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_pl)); idx++;
            codeByIndex.put(idx, "pt"); indexByCode.put("pt", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_pt)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_pt)); idx++;
            codeByIndex.put(idx, "pa"); indexByCode.put("pa", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_pa)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_pa)); idx++;
            codeByIndex.put(idx, "otq"); indexByCode.put("otq", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_otq)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_otq)); idx++;
            codeByIndex.put(idx, "ro"); indexByCode.put("ro", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ro)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ro)); idx++;
            codeByIndex.put(idx, "ru"); indexByCode.put("ru", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ru)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ru)); idx++;
            codeByIndex.put(idx, "sm"); indexByCode.put("sm", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sm)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sm)); idx++;
            codeByIndex.put(idx, "gd"); indexByCode.put("gd", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_gd)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_gd)); idx++;
            // "sr" here and "sr-Cyrl" on the next row are separate catalog entries with their own
            // numbers, so selecting one does not select the other.
            codeByIndex.put(idx, "sr"); indexByCode.put("sr", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_srLatn)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_srLatn)); idx++;
            codeByIndex.put(idx, "sr-Cyrl"); indexByCode.put("sr-Cyrl", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_srCyrl)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_srCyrl)); idx++;
            codeByIndex.put(idx, "st"); indexByCode.put("st", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_st)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_st)); idx++;
            codeByIndex.put(idx, "sn"); indexByCode.put("sn", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sn)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sn)); idx++;
            codeByIndex.put(idx, "sd"); indexByCode.put("sd", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sd)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sd)); idx++;
            codeByIndex.put(idx, "si"); indexByCode.put("si", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_si)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_si)); idx++;
            codeByIndex.put(idx, "sk"); indexByCode.put("sk", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sk)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sk)); idx++;
            codeByIndex.put(idx, "sl"); indexByCode.put("sl", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sl)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sl)); idx++;
            codeByIndex.put(idx, "so"); indexByCode.put("so", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_so)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_so)); idx++;
            codeByIndex.put(idx, "es"); indexByCode.put("es", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_es)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_es)); idx++;
            codeByIndex.put(idx, "su"); indexByCode.put("su", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_su)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_su)); idx++;
            codeByIndex.put(idx, "sw"); indexByCode.put("sw", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sw)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sw)); idx++;
            codeByIndex.put(idx, "sv"); indexByCode.put("sv", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_sv)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_sv)); idx++;
            codeByIndex.put(idx, "tg"); indexByCode.put("tg", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_tg)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_tg)); idx++;
            codeByIndex.put(idx, "ta"); indexByCode.put("ta", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ta)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ta)); idx++;
            codeByIndex.put(idx, "te"); indexByCode.put("te", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_te)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_te)); idx++;
            codeByIndex.put(idx, "th"); indexByCode.put("th", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_th)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_th)); idx++;
            codeByIndex.put(idx, "tr"); indexByCode.put("tr", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_tr)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_tr)); idx++;
            codeByIndex.put(idx, "uk"); indexByCode.put("uk", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_uk)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_uk)); idx++;
            codeByIndex.put(idx, "ur"); indexByCode.put("ur", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_ur)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_ur)); idx++;
            codeByIndex.put(idx, "uz"); indexByCode.put("uz", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_uz)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_uz)); idx++;
            codeByIndex.put(idx, "vi"); indexByCode.put("vi", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_vi)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_vi)); idx++;
            codeByIndex.put(idx, "cy"); indexByCode.put("cy", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_cy)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_cy)); idx++;
            codeByIndex.put(idx, "xh"); indexByCode.put("xh", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_xh)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_xh)); idx++;
            codeByIndex.put(idx, "yi"); indexByCode.put("yi", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_yi)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_yi)); idx++;
            codeByIndex.put(idx, "yo"); indexByCode.put("yo", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_yo)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_yo)); idx++;
            codeByIndex.put(idx, "yua"); indexByCode.put("yua", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_yua)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_yua)); idx++;
            // Last row, catalog number 109. It has no idx++ because idx is not read again, so the
            // catalog holds 110 entries, numbered 0 to 109, when every row loads.
            codeByIndex.put(idx, "zu"); indexByCode.put("zu", idx); internalNames.put(idx, context.getResources().getString(MessageKeys.IdioInter_zu)); nationalNames.put(idx, context.getResources().getString(MessageKeys.IdioNacio_zu));
        } catch(Exception e) {
            // The failure is only logged, so the constructor carries on and the catalog keeps
            // every row stored before the failing lookup.
            Logger.error("Error_MyLibG_IdiomasRef:CargarIdio", Log.getStackTraceString(e));
        }
    }
    /**
     * Returns the language code at a selection position, not at a catalog number: selectedIndices
     * turns the position into a catalog number, which is then looked up in codeByIndex. For
     * example, after loadSelected(new int[]{22, 91}), getCode(1) reads catalog number 91 and
     * returns "es", while getCode(2) returns null.
     */
    public final String getCode(int index) {
        String s = null;
        try {
            // Positions outside 0 to size minus 1 return null. That includes every position before
            // loadSelected has added anything, since the selection starts empty.
            if (0 <= index && index < selectedIndices.size()) s = codeByIndex.get(selectedIndices.get(index));
        } catch(Exception e) {
            // Failures are logged under a fixed tag, and the method still returns s, which stays
            // null if the lookup did not finish.
            Logger.error("Error_MyLibG_IdiomasRef:ObtMapListRef_SiglasRefIdio", Log.getStackTraceString(e));
        }
        return s;
    }
    /**
     * Either appends the given catalog numbers to selectedIndices, recording each chosen code in
     * selectedIndexByCode, or selects the whole catalog in numbering order. Nothing is cleared
     * first, so a second call adds its entries after those of the first.
     */
    public final void loadSelected(int[] selected) {
        try {
            // null or a leading -1 selects every known language
            if (selected != null && selected[0] != -1) {
                // Walks the array in order, so the order of the kept numbers becomes the order of
                // their positions.
                for (int i = 0; i < selected.length; i++) {
                    // Numbers outside the loaded catalog, including a -1 that is not first, are
                    // skipped without using up a position, so positions stay consecutive: {5, -2,
                    // 300, 7} gives position 0 → 5 and position 1 → 7.
                    if (0 <= selected[i] && selected[i] < codeByIndex.size()) {
                        // The next position is the map's current size, so it continues from any
                        // earlier call; on an empty selection the first kept number gets position
                        // 0.
                        selectedIndices.put(selectedIndices.size(), selected[i]);
                        // The value recorded for the code is this map's size before the put. Codes
                        // are keys, so a repeated number rewrites its code's value without growing
                        // the map, and the two maps can then disagree: {22, 22, 91} puts 91 at
                        // position 2 in selectedIndices but records "en" → 1 and "es" → 1 here.
                        selectedIndexByCode.put(codeByIndex.get(selected[i]), selectedIndexByCode.size());
                    }
                }
            } else {
                // Selects every catalog row in numbering order. Position and catalog number match
                // only if the selection was empty before this call; in that case getCode(0)
                // returns "auto" afterwards.
                for (int i = 0; i < codeByIndex.size(); i++) {
                    selectedIndices.put(selectedIndices.size(), i);
                    // Every code appears once in the catalog, so on an empty selection this
                    // records each code with its own catalog number as its position.
                    selectedIndexByCode.put(codeByIndex.get(i), selectedIndexByCode.size());
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps the entries added before it; nothing is rolled back.
            Logger.error("Error_MyLibG_IdiomasRef:CargarIdioSelec", Log.getStackTraceString(e));
        }
    }
    /**
     * Returns the nationalNames entry for the language at a selection position, found through
     * selectedIndices the same way getCode finds its code. The result is null if the position is
     * out of range, or if that row was stopped before its names loaded.
     */
    public final String getNationalName(int index) {
        String s = null;
        try {
            // For the same position, getCode, getInternalName and this method all read the same
            // catalog number, so their results describe one language.
            if (0 <= index && index < selectedIndices.size()) s = nationalNames.get(selectedIndices.get(index));
        } catch(Exception e) {
            // A logged failure returns null, the same result as an out-of-range position, so
            // callers cannot tell the two apart from the return value alone.
            Logger.error("Error_MyLibG_IdiomasRef:ObtMapListRef_NombIdioNacio", Log.getStackTraceString(e));
        }
        return s;
    }
    /**
     * Same lookup as getNationalName, but it reads internalNames, the names loaded from the
     * IdioInter keys.
     */
    public final String getInternalName(int index) {
        String s = null;
        try {
            // After a full selection made on an empty start, position 0 reads the suffix-less
            // IdioInter resource of the "auto" row rather than a language-specific one.
            if (0 <= index && index < selectedIndices.size()) s = internalNames.get(selectedIndices.get(index));
        } catch(Exception e) {
            Logger.error("Error_MyLibG_IdiomasRef:ObtMapListRef_NombIdioInter", Log.getStackTraceString(e));
        }
        return s;
    }
}
