package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Meta under field 1. Any other tag returns false.
 */
public final class Envelope extends com.c.b.a_2 {
  public Meta entry = new Meta();
	public Envelope() {}

public boolean a(h input, int i) throws IOException {
	switch(i) {
		case 1:
			List list = input.e(i);
			// Each element builds a fresh Meta that replaces entry, so the last one wins.
			for(int index = 0; index < list.size(); index++) {
				byte bytes[] = (byte[])list.get(index);
				Meta meta = new Meta();
        h nested = new h(bytes, this.j);
        // read fields of the nested message until one is not handled
        boolean more;
        do
          more = meta.a(nested, nested.a());
        while(more);
        entry = meta;
			}

			return true;
	}
	return false;
}

public int a() {
	int i = 0;
  if(entry != null)
    i += e.b(1, entry.a());
	return i;
}

/**
 * entry.a() is taken before entry writes itself. output.a() always ends the call.
 */
public void a(k output) throws IOException {
  if(entry != null) {
    output.b(1, entry.a());
    entry.a(output);
  }
	output.a();
}
}
