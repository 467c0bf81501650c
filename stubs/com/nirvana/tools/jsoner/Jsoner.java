// Stands in for the nirvana jsoner library's contract (com.nirvana.tools.jsoner.Jsoner): an object
// that reads itself from and writes itself to org.json.
package com.nirvana.tools.jsoner;

import org.json.JSONObject;

public interface Jsoner {
    void fromJson(JSONObject json);

    JSONObject toJson();
}
