/*
 * Only passes the phase id on; the constructor is package-private.
 */
package unnamed;

/**
 * The provinces of the school picker; see ProvinceManager.
 */
public class SchoolSectionManager extends ProvinceManager {
    SchoolSectionManager(int phaseId) {
        super(phaseId);
    }
}
