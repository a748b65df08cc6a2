/*
 * Tests the CaldaTroAM module on the CaldaTroAMLocal configuration. Each test gets a new root
 * module, seeds rows with plain SQL or the example's record helper, commits, and then checks what
 * the views and key lookups return. Together the tests cover view instance classes, the database
 * date, list and total views, an evaluation's insert, update and delete, filtering per instance,
 * and the profile-to-evaluation view link.
 */
package caldatro.model.service;

import caldatro.model.entities.MmEoPerfEvalEOImpl;
import caldatro.model.views.AppEoPrfVOImpl;
import caldatro.model.views.DualVOImpl;
import caldatro.model.views.MmEoPerfEvalVOImpl;
import caldatro.model.views.common.AppEoPrfVO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.client.Configuration;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;

import org.junit.Before;
import org.junit.Test;

import static caldatro.model.service.CaldaTroAMExample.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CaldaTroAMTest {
    private CaldaTroAMImpl am;

    /**
     * Runs before every test, so each test starts from its own module and transaction.
     */
    @Before
    public void createRootApplicationModule() {
        am = (CaldaTroAMImpl) Configuration.createRootApplicationModule("caldatro.model.service.CaldaTroAM",
                "CaldaTroAMLocal");
    }

    /** Each getter's instance, the database date, and the read-only views over loaded data. */
    @Test
    public void opensTheDataModelAndReadsItsViews() throws SQLException {
        assertEquals(MmEoPerfEvalVOImpl.class, am.getMmEoPerfEval().getClass());
        assertEquals(MmEoPerfEvalVOImpl.class, am.getMmEoPerfEvalView().getClass());
        assertEquals(MmEoPerfEvalVOImpl.class, am.getMmEoPerfEval1().getClass());
        assertEquals(DualVOImpl.class, am.getDual().getClass());
        assertEquals(AppEoPrfVOImpl.class, am.getAppEoPrf().getClass());
        assertEquals(ViewLinkImpl.class, am.getAppEoPrfToMMPerfEvalVL1().getClass());
        // These five are expected to be plain ViewObjectImpl, with no class of their own.
        for (ViewObjectImpl view : new ViewObjectImpl[] { am.getMmEvalParam(), am.getParamSetLOV1(),
                am.getMmEoPerfRest1(), am.getMmEoPerfEvalViewForReEval(), am.getMmEoPerfRsltNew() }) {
            assertEquals(ViewObjectImpl.class, view.getClass());
        }

        Date now = (Date) am.getDual().next().getAttribute("SysDate");
        // Allows less than one minute between the database clock and the JVM clock: 59999 ms
        // passes and 60000 fails.
        assertTrue(Math.abs(now.getValue().getTime() - System.currentTimeMillis()) < 60000);

        try (Statement statement = am.getDBTransaction().createStatement(1)) {
            // Three parameters in two sets, PS1 with two and PS2 with one; the counts of 3 and 2
            // below rely on this.
            statement.executeUpdate("INSERT INTO MM_EVAL_PARAM VALUES ('C1', 'PS1', 'QUAL', 'Quality'),"
                    + " ('C1', 'PS1', 'DLVR', 'Delivery'), ('C1', 'PS2', 'QUAL', 'Quality')");
        }
        record(am.getMmEoPerfEval(), 10, 501, "01", "C1", "QUAL", "4.5");
        record(am.getMmEoPerfEval(), 10, 501, "01", "C1", "DLVR", "3");
        am.getDBTransaction().commit();

        assertEquals(3, am.getMmEvalParam().getRowCount());
        assertEquals("Quality", am.getMmEvalParam().next().getAttribute("ParamNm"));
        assertEquals(2, am.getParamSetLOV1().getRowCount());
        assertEquals(2, am.getMmEoPerfEvalViewForReEval().getRowCount());
        // Both results views are expected to give one total row for supplier 501: 4.5 + 3 = 7.5.
        for (ViewObjectImpl results : new ViewObjectImpl[] { am.getMmEoPerfRest1(), am.getMmEoPerfRsltNew() }) {
            Row total = results.next();
            assertEquals(501, total.getAttribute("EoId"));
            assertEquals(new Number(new BigDecimal("7.5")), total.getAttribute("PerfScore"));
            assertTrue(!results.hasNext());
        }
    }

    /** Insert, update and delete posted through doDML, attribute access, and find by key. */
    @Test
    public void recordsChangesAndDeletesAnEvaluation() {
        MmEoPerfEvalEOImpl row = (MmEoPerfEvalEOImpl) am.getMmEoPerfEval().createRow();
        Date now = new Date(new Timestamp(System.currentTimeMillis()));
        // One value per attribute in index order, picked by values[attribute.index()]; there are
        // fourteen, and an index past them would throw.
        Object[] values = { 10, "01", "EV1", 501, "QUAL", new Number(BigDecimal.ONE), new Number(BigDecimal.TEN), 7,
                now, 8, now, 9, "PS1", "C1" };
        for (MmEoPerfEvalEOImpl.AttributesEnum attribute : MmEoPerfEvalEOImpl.AttributesEnum.staticValues()) {
            row.setAttribute(attribute.name(), values[attribute.index()]);
        }
        am.getMmEoPerfEval().insertRow(row);
        try {
            // The test expects a String for EoId to be rejected with ClassCastException.
            row.setAttribute(MmEoPerfEvalEOImpl.EOID, "501");
            fail("a String set as EoId");
        } catch (ClassCastException expected) {
        }
        am.getDBTransaction().commit();
        // The result view is expected to report 10, the second of the two Number values given.
        assertEquals(new Number(BigDecimal.TEN), am.getMmEoPerfRsltNew().next().getAttribute("PerfScore"));

        // Key values come in the order location, organisation, evaluation, supplier, parameter,
        // cloud, matching how the row was filled.
        Key key = MmEoPerfEvalEOImpl.createPrimaryKey(10, "01", "EV1", 501, "QUAL", "C1");
        MmEoPerfEvalEOImpl found = (MmEoPerfEvalEOImpl) MmEoPerfEvalEOImpl.getDefinitionObject()
                .findByPrimaryKey(am.getDBTransaction(), key);
        assertSame(am.getMmEoPerfEval().next(), found);
        assertEquals(now, found.getAttribute("UsrIdModDt"));
        found.setAttribute("PerfScore", new Number(new BigDecimal("2.5")));
        am.getDBTransaction().commit();
        // Re-running the results view makes it read the committed score of 2.5.
        am.getMmEoPerfRsltNew().executeQuery();
        assertEquals(new Number(new BigDecimal("2.5")), am.getMmEoPerfRsltNew().next().getAttribute("PerfScore"));

        found.remove();
        am.getDBTransaction().commit();
        am.getMmEoPerfRsltNew().executeQuery();
        assertEquals(0, am.getMmEoPerfRsltNew().getRowCount());
        // With the row deleted and committed, neither a held instance nor a table row remains, so
        // the lookup gives null.
        assertNull(MmEoPerfEvalEOImpl.getDefinitionObject().findByPrimaryKey(am.getDBTransaction(), key));
    }

    /** The rows match all four values given, and each instance keeps its own values and rows. */
    @Test
    public void listsEvaluationsByLocationSupplierOrganisationAndCloud() {
        MmEoPerfEvalVOImpl evaluations = am.getMmEoPerfEval();
        // Each later row differs from this one in exactly one of location, supplier, organisation
        // or cloud, so only this row matches all four.
        MmEoPerfEvalEOImpl match = record(evaluations, 10, 501, "01", "C1", "QUAL", "4");
        record(evaluations, 20, 501, "01", "C1", "QUAL", "4");
        record(evaluations, 10, 502, "01", "C1", "QUAL", "4");
        record(evaluations, 10, 501, "02", "C1", "QUAL", "4");
        record(evaluations, 10, 501, "01", "C2", "QUAL", "4");
        am.getDBTransaction().commit();

        evaluations.setBindVarValue(10, 501, "01", "C1");
        // A second instance of the same view gets other values, which must not change the first
        // instance's rows; its nulls are expected not to narrow the search, leaving the row at
        // location 20.
        am.getMmEoPerfEvalView().setBindVarValue(20, null, null, null);
        assertEquals(1, evaluations.getRowCount());
        assertSame(match, evaluations.next());
        assertEquals(1, am.getMmEoPerfEvalView().getRowCount());
        assertEquals(20, ((MmEoPerfEvalEOImpl) am.getMmEoPerfEvalView().next()).getSlocId().intValue());
        assertEquals("C1", evaluations.getCldIdVar());
    }

    /** Supplier profiles filtered through AppEoPrfVO, and each one's evaluations through the view link. */
    @Test
    public void listsSupplierProfilesAndEachOnesEvaluations() throws SQLException {
        try (Statement statement = am.getDBTransaction().createStatement(1)) {
            statement.executeUpdate("INSERT INTO APP_EO_PRF VALUES ('C1', 10, '01', 501, 'Acme'), ('C1', 10, '01', 502, 'Bolt')");
        }
        record(am.getMmEoPerfEval(), 10, 501, "01", "C1", "QUAL", "4");
        record(am.getMmEoPerfEval(), 10, 501, "01", "C1", "DLVR", "3");
        record(am.getMmEoPerfEval(), 10, 502, "01", "C1", "QUAL", "5");
        am.getDBTransaction().commit();

        AppEoPrfVO profiles = (AppEoPrfVO) am.getAppEoPrf();
        // The profile view takes the supplier as text, unlike the number passed to the evaluation
        // view.
        profiles.setBindVarValue(null, "502", null, null);
        assertEquals(1, profiles.getRowCount());
        assertEquals("Bolt", profiles.next().getAttribute("EoNm"));

        // All four values null are expected to return both profiles, 501 before 502.
        profiles.setBindVarValue(null, null, null, null);
        for (int eoId : new int[] { 501, 502 }) {
            assertEquals(eoId, profiles.next().getAttribute("EoId"));
            // The linked instance is expected to follow the current profile, giving 2 evaluations
            // for 501 and 1 for 502.
            MmEoPerfEvalVOImpl evaluations = am.getMmEoPerfEval1();
            assertEquals(eoId == 501 ? 2 : 1, evaluations.getRowCount());
            while (evaluations.hasNext()) {
                assertEquals(eoId, ((MmEoPerfEvalEOImpl) evaluations.next()).getEoId().intValue());
            }
        }
    }
}
