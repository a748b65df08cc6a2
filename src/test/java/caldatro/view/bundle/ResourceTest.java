/*
 * Checks that the Resource bundle on the class path maps the results view's label key to its
 * display text.
 */
package caldatro.view.bundle;

import java.util.ResourceBundle;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResourceTest {
    /** The display label of the results view. */
    @Test
    public void labelsTheResultsView() {
        assertEquals("Mm Eo Perf Rslt New Vo", ResourceBundle.getBundle("caldatro.view.bundle.Resource")
                .getString("caldatro.model.views.MmEoPerfRsltNewVO_LABEL"));
    }
}
