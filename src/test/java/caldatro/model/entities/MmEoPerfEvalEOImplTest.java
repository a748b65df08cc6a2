/*
 * Checks that an evaluation entity can resolve an expression language string inside a mocked faces
 * request. A bindings map is set on the request, and the request is wrapped in a mock external
 * context and faces context with a mock application. Only after that is a row created and asked to
 * resolve the label expression.
 */
package caldatro.model.entities;

import caldatro.model.service.CaldaTroAMImpl;

import java.util.Collections;

import oracle.jbo.client.Configuration;

import org.apache.myfaces.test.mock.MockApplication22;
import org.apache.myfaces.test.mock.MockExternalContext22;
import org.apache.myfaces.test.mock.MockFacesContext22;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockServletContext;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MmEoPerfEvalEOImplTest {
    /** resolvEl gives the text of an expression over the request's bindings. */
    @Test
    public void resolvesAnElExpressionInsideAFacesRequest() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // #{bindings.PerfScore.label} walks this map: bindings, then its PerfScore entry, then
        // that entry's label, giving "Performance score".
        request.setAttribute("bindings",
                Collections.singletonMap("PerfScore", Collections.singletonMap("label", "Performance score")));
        MockFacesContext22 context = new MockFacesContext22(
                new MockExternalContext22(new MockServletContext(), request, new MockHttpServletResponse()));
        context.setApplication(new MockApplication22());
        try {
            CaldaTroAMImpl am = (CaldaTroAMImpl) Configuration.createRootApplicationModule(
                    "caldatro.model.service.CaldaTroAM", "CaldaTroAMLocal");
            MmEoPerfEvalEOImpl evaluation = (MmEoPerfEvalEOImpl) am.getMmEoPerfEval().createRow();
            assertEquals("Performance score", evaluation.resolvEl("#{bindings.PerfScore.label}"));
        } finally {
            // Runs even when the assertion fails.
            context.release();
        }
    }
}
