/*
 * Carries an int status under field 1 and optional raw bytes under field 2, read one field per
 * mergeFrom call and written in field order.
 */
package com.app.client.api.data.model;

import com.google.protobuf.ByteString;
import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;

public final class Reply extends com.app.proto.BaseMessage
{
  public int status;
  public ByteString detail;

	public Reply()
	{
		status = 0;
		detail = null;
	}

public boolean mergeFrom(MessageReader input, int i)
  throws IOException
{
	switch(i)
	{
	default:
		return false;

	case 1:
		status = input.readInt(i);

		return true;

	case 2:
		detail = input.readBytes(i);
	}
	return true;
}

public int getSerializedSize()
{
	int i = 0;
	// status is counted and written even at 0; only a null detail is left out.
	i += WireSizes.computeIntSize(1, status);
	if(detail != null)
		i += WireSizes.computeBytesSize(2, detail);
	return i;
}

public void writeTo(MessageWriter output)
  throws IOException
{
	output.writeInt(1, status);
	if(detail != null)
		output.writeBytes(2, detail);
	output.writeEnd();
}
}
