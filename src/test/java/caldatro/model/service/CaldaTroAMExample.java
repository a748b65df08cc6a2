/*
 * Runs against a live module: record fills rows and inserts them through the evaluation view,
 * commit writes them, and setBindVarValue re-queries the same view before it is iterated. The
 * service tests reuse record to build their rows.
 */
package caldatro.model.service;

import caldatro.model.entities.MmEoPerfEvalEOImpl;
import caldatro.model.views.MmEoPerfEvalVOImpl;

import java.math.BigDecimal;

import oracle.jbo.client.Configuration;
import oracle.jbo.domain.Number;

/**
 * The host's part: creates the application module, records two evaluations of supplier 501,
 * prints those of location 10, organisation 01 and cloud C1, and the database date.
 */
public class CaldaTroAMExample {
    public static void main(String[] args) {
        CaldaTroAMImpl am = (CaldaTroAMImpl) Configuration.createRootApplicationModule(
                "caldatro.model.service.CaldaTroAM", "CaldaTroAMLocal");
        MmEoPerfEvalVOImpl evaluations = am.getMmEoPerfEval();
        record(evaluations, 10, 501, "01", "C1", "QUAL", "4.5");
        record(evaluations, 20, 501, "01", "C1", "DLVR", "3");
        am.getDBTransaction().commit();

        // Of the two rows recorded above, only the first is at location 10.
        evaluations.setBindVarValue(10, 501, "01", "C1");
        while (evaluations.hasNext()) {
            MmEoPerfEvalEOImpl row = (MmEoPerfEvalEOImpl) evaluations.next();
            System.out.println("Evaluation " + row.getEvalId() + " of supplier " + row.getEoId() + " at location "
                    + row.getSlocId() + ": " + row.getParamId() + " scored " + row.getPerfScore());
        }
        System.out.println("Database date: " + am.getDual().next().getAttribute("SysDate"));
    }

    /** Records a score of evaluation EV1 through the view. */
    static MmEoPerfEvalEOImpl record(MmEoPerfEvalVOImpl evaluations, int slocId, int eoId, String orgId,
                                     String cldId, String paramId, String score) {
        MmEoPerfEvalEOImpl row = (MmEoPerfEvalEOImpl) evaluations.createRow();
        row.setSlocId(slocId);
        row.setOrgId(orgId);
        // Every row shares evaluation id EV1, so repeated calls with the same other key values
        // give the same key.
        row.setEvalId("EV1");
        row.setEoId(eoId);
        row.setParamId(paramId);
        // The score string becomes a BigDecimal, so "4.5" stays exact; text that is not a number
        // throws NumberFormatException.
        row.setPerfScore(new Number(new BigDecimal(score)));
        row.setCldId(cldId);
        evaluations.insertRow(row);
        return row;
    }
}
