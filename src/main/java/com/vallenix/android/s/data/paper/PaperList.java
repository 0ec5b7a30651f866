/*
 * Holds one server answer of papers and user metas and turns both into collections the caller
 * owns: a new list of papers and a map from paper id to its meta.
 */
package com.vallenix.android.s.data.paper;

import com.vallenix.android.json.IJsonable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Papers as the server answers them, with the user's metas of those papers. */
public class PaperList implements IJsonable {
    private Paper[] papers;
    private PaperUserMeta[] userMetas;

    public List<Paper> getPapers() {
        return papers == null ? new ArrayList<Paper>() : new ArrayList<Paper>(Arrays.asList(papers));
    }

    /** The metas by paper id. */
    public Map<Integer, PaperUserMeta> getUserMetas() {
        Map<Integer, PaperUserMeta> metas = new HashMap<Integer, PaperUserMeta>();
        for (PaperUserMeta meta : userMetas == null ? new PaperUserMeta[0] : userMetas) {
            // Keyed by paper id. A duplicate id keeps the later meta, and a paper with no meta has
            // no entry, so get returns null for it.
            metas.put(meta.getPaperId(), meta);
        }
        return metas;
    }
}
