// Stand-in for protobuf-micro's parse error (com.google.protobuf.micro): thrown by PoiResult.parseFrom.
package com.google.protobuf.micro;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {
    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
