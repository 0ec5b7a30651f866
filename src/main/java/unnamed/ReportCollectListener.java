package unnamed;

/** The ReportDelegate a report header's answer card gets; it keeps the delegate's defaults. */
public abstract class ReportCollectListener extends ReportDelegate {
}
