package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A slot's settings from the ct server (CtApiUrls.templateUrl): the source its ads come from, the
 * fb and admob ids, the HTML templates by slot id and the two impression-monitor urls.
 */
public final class AdTemplateConfig {

    public enum SourceType {
        ct, fb, ad_c, ad_d
    }

    static final class Template {
        final String content;

        Template(String content) {
            this.content = content;
        }
    }

    /**
     * ct until the server names another.
     */
    SourceType source = SourceType.ct;
    String fbId;
    String admobId;
    String fbImpMonitor;
    String admobImpMonitor;
    Map<String, Template> templates = new HashMap<String, Template>();

    /**
     * The config in a server answer, or null when it is an error answer (err_no other than "0").
     */
    static AdTemplateConfig parse(byte[] data) throws Exception {
        JSONObject json = new JSONObject(new String(data, "UTF-8"));
        if (!"0".equals(AdUtils.optString(json, "err_no"))) {
            AdLog.e("AdTemplateConfig::" + AdUtils.optString(json, "err_msg"));
            return null;
        }
        AdTemplateConfig config = new AdTemplateConfig();
        if (AdUtils.isNotEmpty(AdUtils.optString(json, "source"))) {
            config.source = SourceType.valueOf(json.getString("source"));
        }
        config.fbId = AdUtils.optString(json, "fb_id");
        config.admobId = AdUtils.optString(json, "admob_id");
        config.fbImpMonitor = AdUtils.optString(json, "fb_imp_monitor");
        config.admobImpMonitor = AdUtils.optString(json, "admob_imp_monitor");
        JSONObject templates = json.optJSONObject("templates");
        if (templates != null) {
            for (Iterator<String> slots = templates.keys(); slots.hasNext(); ) {
                String slot = slots.next();
                config.templates.put(slot, new Template(templates.getString(slot)));
            }
        }
        return config;
    }
}
