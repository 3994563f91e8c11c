package jp.co.fendalix.cloudgate.common.util;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

/**
 * FreeMarker template processing of inline template text.
 */
public final class FreeMarker {

    private static final FreeMarker INSTANCE = new FreeMarker();

    private final Configuration configuration;

    private FreeMarker() {
        configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setDefaultEncoding("UTF-8");
    }

    public static FreeMarker getInstance() {
        return INSTANCE;
    }

    /**
     * Render the template text with the parameters.
     * @param templateText The template text
     * @param parameters The template parameters
     * @param flag Accepted and not used
     * @return The rendered text
     * @throws IOException on a template error
     */
    public String process(String templateText, Map<String, ? extends Serializable> parameters, boolean flag) throws IOException {
        StringWriter writer = new StringWriter();
        try {
            Template template = new Template("template", new StringReader(templateText), configuration);
            template.process(parameters, writer);
        } catch (TemplateException e) {
            throw new IOException("Error processing template", e);
        }
        return writer.toString();
    }
}
