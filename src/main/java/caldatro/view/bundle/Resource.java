package caldatro.view.bundle;

import java.util.ListResourceBundle;

public class Resource extends ListResourceBundle {

    /**
     * Each row is a key/value pair, where ListResourceBundle reads column 0 as the key and column
     * 1 as the value.
     */
    private static final Object[][] contents = new Object[][] {
            {"caldatro.model.views.MmEoPerfRsltNewVO_LABEL",
             "Mm Eo Perf Rslt New Vo"}
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
