package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the B4A runtime's Intent wrapper, written for this project (README.md, stubs/). */
public class IntentWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Intent> {
    public String getAction() {
        String a = getObject().getAction();
        return a == null ? "" : a;
    }

    public String ExtrasToString() {
        Bundle b = getObject().getExtras();
        if (b == null)
            return "no extras";
        StringBuilder sb = new StringBuilder("Bundle[{");
        for (String k : b.keySet())
            sb.append(sb.length() > 8 ? ", " : "").append(k).append('=').append(b.get(k));
        return sb.append("}]").toString();
    }
}
