/* Stand-in for ADF's oracle.jbo.server.TransactionEvent: hands the posting transaction to doDML. */
package oracle.jbo.server;

public class TransactionEvent {
    final DBTransaction transaction;

    TransactionEvent(DBTransaction transaction) {
        this.transaction = transaction;
    }
}
