package com.google.api.expr.v1alpha1;

import com.google.protobuf.GeneratedMessageLite;

/**
 * <pre>
 * A value of one of the supported kinds.
 * </pre>
 *
 * Protobuf type {@code com.google.api.expr.v1alpha1.Value}
 */
public final class Value extends
    GeneratedMessageLite<Value, Value.Builder> implements
    ValueOrBuilder {
  /**
   * Instances come only from the default instance, builders and parsers.
   */
  private Value() {
  }
  /**
   * Holds the field number of the kind currently set, or 0 when none is set. Every getter and
   * writer casts kind_ by this number, so the two fields must always change together.
   */
  private int kindCase_ = 0;
  /**
   * Holds the single active value in boxed form: Integer for null_value, Boolean, Long for both
   * integer kinds, Double, String for string and type, ByteString for bytes, or the message
   * object. It is null when no kind is set.
   */
  private java.lang.Object kind_;
  public enum KindCase
      implements com.google.protobuf.Internal.EnumLite {
    NULL_VALUE(1),
    BOOL_VALUE(2),
    INT64_VALUE(3),
    UINT64_VALUE(4),
    DOUBLE_VALUE(5),
    STRING_VALUE(6),
    BYTES_VALUE(7),
    ENUM_VALUE(9),
    OBJECT_VALUE(10),
    MAP_VALUE(11),
    LIST_VALUE(12),
    TYPE_VALUE(15),
    KIND_NOT_SET(0);
    private final int value;
    private KindCase(int value) {
      this.value = value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static KindCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a field number to its kind. Numbers not listed, such as 8, 13 or 14, give null rather
     * than KIND_NOT_SET.
     */
    public static KindCase forNumber(int value) {
      switch (value) {
        case 1: return NULL_VALUE;
        case 2: return BOOL_VALUE;
        case 3: return INT64_VALUE;
        case 4: return UINT64_VALUE;
        case 5: return DOUBLE_VALUE;
        case 6: return STRING_VALUE;
        case 7: return BYTES_VALUE;
        case 9: return ENUM_VALUE;
        case 10: return OBJECT_VALUE;
        case 11: return MAP_VALUE;
        case 12: return LIST_VALUE;
        case 15: return TYPE_VALUE;
        case 0: return KIND_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Returns KIND_NOT_SET, never null, for a value with no kind, since kindCase_ only ever takes
   * listed numbers.
   */
  public KindCase
  getKindCase() {
    return KindCase.forNumber(
        kindCase_);
  }

  /**
   * Resets to no kind. Builder.clearKind relies on it.
   */
  private void clearKind() {
    kindCase_ = 0;
    kind_ = null;
  }

  public static final int NULL_VALUE_FIELD_NUMBER = 1;
  /**
   * <pre>
   * Null value.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   * @return The enum numeric value on the wire for nullValue.
   */
  @java.lang.Override
  public int getNullValueValue() {
    // Returns the raw stored number, even one outside NullValue, or 0 when another kind or none is
    // set.
    if (kindCase_ == 1) {
      return (java.lang.Integer) kind_;
    }
    return 0;
  }
  /**
   * <pre>
   * Null value.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   * @return The nullValue.
   */
  @java.lang.Override
  public com.google.protobuf.NullValue getNullValue() {
    // Reports UNRECOGNIZED for a stored number NullValue does not know. It reports NULL_VALUE when
    // another kind or none is set.
    if (kindCase_ == 1) {
      com.google.protobuf.NullValue result = com.google.protobuf.NullValue.forNumber(
          (java.lang.Integer) kind_);
      return result == null ? com.google.protobuf.NullValue.UNRECOGNIZED : result;
    }
    return com.google.protobuf.NullValue.NULL_VALUE;
  }
  /**
   * <pre>
   * Null value.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   * @param value The enum numeric value on the wire for nullValue to set.
   */
  private void setNullValueValue(int value) {
      // Accepts any int, including numbers NullValue does not define.
      kindCase_ = 1;
      kind_ = value;
  }
  /**
   * <pre>
   * Null value.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   * @param value The nullValue to set.
   */
  private void setNullValue(com.google.protobuf.NullValue value) {
    // A null argument is rejected. Use clearNullValue or another setter to drop this kind.
    if (value == null) {
      throw new NullPointerException();
    }
      kindCase_ = 1;
      kind_ = value.getNumber();
  }
  /**
   * <pre>
   * Null value.
   * </pre>
   *
   * <code>.google.protobuf.NullValue null_value = 1;</code>
   */
  private void clearNullValue() {
    // Clears only when this kind is the one set. Calling it while another kind is held changes
    // nothing.
    if (kindCase_ == 1) {
      kindCase_ = 0;
      kind_ = null;
    }
  }

  public static final int BOOL_VALUE_FIELD_NUMBER = 2;
  /**
   * <pre>
   * Boolean value.
   * </pre>
   *
   * <code>bool bool_value = 2;</code>
   * @return The boolValue.
   */
  @java.lang.Override
  public boolean getBoolValue() {
    if (kindCase_ == 2) {
      return (java.lang.Boolean) kind_;
    }
    return false;
  }
  /**
   * <pre>
   * Boolean value.
   * </pre>
   *
   * <code>bool bool_value = 2;</code>
   * @param value The boolValue to set.
   */
  private void setBoolValue(boolean value) {
    kindCase_ = 2;
    // Setting any kind replaces whatever other kind was held, so at most one is ever present.
    kind_ = java.lang.Boolean.valueOf(value);
  }
  /**
   * <pre>
   * Boolean value.
   * </pre>
   *
   * <code>bool bool_value = 2;</code>
   */
  private void clearBoolValue() {
    if (kindCase_ == 2) {
      kindCase_ = 0;
      kind_ = null;
    }
  }

  public static final int INT64_VALUE_FIELD_NUMBER = 3;
  /**
   * <pre>
   * Signed integer value.
   * </pre>
   *
   * <code>int64 int64_value = 3;</code>
   * @return The int64Value.
   */
  @java.lang.Override
  public long getInt64Value() {
    if (kindCase_ == 3) {
      return (java.lang.Long) kind_;
    }
    return 0L;
  }
  /**
   * <pre>
   * Signed integer value.
   * </pre>
   *
   * <code>int64 int64_value = 3;</code>
   * @param value The int64Value to set.
   */
  private void setInt64Value(long value) {
    kindCase_ = 3;
    kind_ = java.lang.Long.valueOf(value);
  }
  /**
   * <pre>
   * Signed integer value.
   * </pre>
   *
   * <code>int64 int64_value = 3;</code>
   */
  private void clearInt64Value() {
    if (kindCase_ == 3) {
      kindCase_ = 0;
      kind_ = null;
    }
  }

  public static final int UINT64_VALUE_FIELD_NUMBER = 4;
  /**
   * <pre>
   * Unsigned integer value.
   * </pre>
   *
   * <code>uint64 uint64_value = 4;</code>
   * @return The uint64Value.
   */
  @java.lang.Override
  public long getUint64Value() {
    if (kindCase_ == 4) {
      // The unsigned value sits in a signed long with the same 64 bits, so anything above
      // Long.MAX_VALUE reads back negative. For example, 2^64-1 appears as -1L.
      return (java.lang.Long) kind_;
    }
    return 0L;
  }
  /**
   * <pre>
   * Unsigned integer value.
   * </pre>
   *
   * <code>uint64 uint64_value = 4;</code>
   * @param value The uint64Value to set.
   */
  private void setUint64Value(long value) {
    kindCase_ = 4;
    kind_ = java.lang.Long.valueOf(value);
  }
  /**
   * <pre>
   * Unsigned integer value.
   * </pre>
   *
   * <code>uint64 uint64_value = 4;</code>
   */
  private void clearUint64Value() {
    if (kindCase_ == 4) {
      kindCase_ = 0;
      kind_ = null;
    }
  }

  public static final int DOUBLE_VALUE_FIELD_NUMBER = 5;
  /**
   * <pre>
   * Floating point value.
   * </pre>
   *
   * <code>double double_value = 5;</code>
   * @return The doubleValue.
   */
  @java.lang.Override
  public double getDoubleValue() {
    if (kindCase_ == 5) {
      return (java.lang.Double) kind_;
    }
    return 0D;
  }
  /**
   * <pre>
   * Floating point value.
   * </pre>
   *
   * <code>double double_value = 5;</code>
   * @param value The doubleValue to set.
   */
  private void setDoubleValue(double value) {
    kindCase_ = 5;
    kind_ = java.lang.Double.valueOf(value);
  }
  /**
   * <pre>
   * Floating point value.
   * </pre>
   *
   * <code>double double_value = 5;</code>
   */
  private void clearDoubleValue() {
    if (kindCase_ == 5) {
      kindCase_ = 0;
      kind_ = null;
    }
  }

  public static final int STRING_VALUE_FIELD_NUMBER = 6;
  /**
   * <pre>
   * UTF-8 string value.
   * </pre>
   *
   * <code>string string_value = 6;</code>
   * @return The stringValue.
   */
  @java.lang.Override
  public java.lang.String getStringValue() {
    java.lang.String ref = "";
    // When another kind is set, the empty string is returned. An empty result therefore does not
    // show which kind is held; use getKindCase for that.
    if (kindCase_ == 6) {
      ref = (java.lang.String) kind_;
    }
    return ref;
  }
  /**
   * <pre>
   * UTF-8 string value.
   * </pre>
   *
   * <code>string string_value = 6;</code>
   * @return The bytes for stringValue.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getStringValueBytes() {
    java.lang.String ref = "";
    if (kindCase_ == 6) {
      ref = (java.lang.String) kind_;
    }
    // Encodes anew on every call. An unset or different kind gives an empty ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(ref);
  }
  /**
   * <pre>
   * UTF-8 string value.
   * </pre>
   *
   * <code>string string_value = 6;</code>
   * @param value The stringValue to set.
   */
  private void setStringValue(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    kindCase_ = 6;
    kind_ = value;
  }
  /**
   * <pre>
   * UTF-8 string value.
   * </pre>
   *
   * <code>string string_value = 6;</code>
   */
  private void clearStringValue() {
    if (kindCase_ == 6) {
      kindCase_ = 0;
      kind_ = null;
    }
  }
  /**
   * <pre>
   * UTF-8 string value.
   * </pre>
   *
   * <code>string string_value = 6;</code>
   * @param value The bytes for stringValue to set.
   */
  private void setStringValueBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Bytes that are not valid UTF-8 are rejected here, before the kind is touched. A failed call
    // therefore leaves the previous kind and value in place.
    checkByteStringIsUtf8(value);
    kindCase_ = 6;
    kind_ = value.toStringUtf8();
  }

  public static final int BYTES_VALUE_FIELD_NUMBER = 7;
  /**
   * <pre>
   * Byte string value.
   * </pre>
   *
   * <code>bytes bytes_value = 7;</code>
   * @return The bytesValue.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getBytesValue() {
    // Returns ByteString.EMPTY, never null, when another kind is set.
    if (kindCase_ == 7) {
      return (com.google.protobuf.ByteString) kind_;
    }
    return com.google.protobuf.ByteString.EMPTY;
  }
  /**
   * <pre>
   * Byte string value.
   * </pre>
   *
   * <code>bytes bytes_value = 7;</code>
   * @param value The bytesValue to set.
   */
  private void setBytesValue(com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  kindCase_ = 7;
  kind_ = value;
  }
  /**
   * <pre>
   * Byte string value.
   * </pre>
   *
   * <code>bytes bytes_value = 7;</code>
   */
  private void clearBytesValue() {
    if (kindCase_ == 7) {
      kindCase_ = 0;
      kind_ = null;
    }
  }

  public static final int ENUM_VALUE_FIELD_NUMBER = 9;
  /**
   * <pre>
   * An enum value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
   */
  @java.lang.Override
  public EnumValue getEnumValue() {
    // Returns the shared default EnumValue, never null, when another kind is set.
    if (kindCase_ == 9) {
       return (EnumValue) kind_;
    }
    return EnumValue.getDefaultInstance();
  }
  /**
   * <pre>
   * An enum value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeEnumValue(EnumValue value) {
    // Merges field by field only when the current kind is already enum_value and is not the shared
    // default instance, compared by reference. Otherwise the argument replaces whatever kind was
    // held.
    if (kindCase_ == 9
        && kind_ != EnumValue.getDefaultInstance()) {
      kind_ = EnumValue.newBuilder((EnumValue) kind_)
          .mergeFrom(value).buildPartial();
    } else {
      kind_ = value;
    }
    kindCase_ = 9;
  }
  /**
   * <pre>
   * An enum value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
   */
  private void setEnumValue(EnumValue value) {
    // Throws NullPointerException on a null argument before any state changes.
    value.getClass();
  kind_ = value;
    kindCase_ = 9;
  }
  /**
   * <pre>
   * An enum value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
   */
  private void setEnumValue(
      EnumValue.Builder builderForValue) {
    kind_ = builderForValue.build();
      kindCase_ = 9;
  }

  public static final int OBJECT_VALUE_FIELD_NUMBER = 10;
  /**
   * <pre>
   * The proto message backing an object value.
   * </pre>
   *
   * <code>.google.protobuf.Any object_value = 10;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Any getObjectValue() {
    if (kindCase_ == 10) {
       return (com.google.protobuf.Any) kind_;
    }
    return com.google.protobuf.Any.getDefaultInstance();
  }
  /**
   * <pre>
   * The proto message backing an object value.
   * </pre>
   *
   * <code>.google.protobuf.Any object_value = 10;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeObjectValue(com.google.protobuf.Any value) {
    // Merges only onto an existing object_value that is not the default instance. Any other kind
    // held is discarded.
    if (kindCase_ == 10
        && kind_ != com.google.protobuf.Any.getDefaultInstance()) {
      kind_ = com.google.protobuf.Any.newBuilder((com.google.protobuf.Any) kind_)
          .mergeFrom(value).buildPartial();
    } else {
      kind_ = value;
    }
    kindCase_ = 10;
  }
  /**
   * <pre>
   * The proto message backing an object value.
   * </pre>
   *
   * <code>.google.protobuf.Any object_value = 10;</code>
   */
  private void setObjectValue(com.google.protobuf.Any value) {
    value.getClass();
  kind_ = value;
    kindCase_ = 10;
  }
  /**
   * <pre>
   * The proto message backing an object value.
   * </pre>
   *
   * <code>.google.protobuf.Any object_value = 10;</code>
   */
  private void setObjectValue(
      com.google.protobuf.Any.Builder builderForValue) {
    kind_ = builderForValue.build();
      kindCase_ = 10;
  }

  public static final int MAP_VALUE_FIELD_NUMBER = 11;
  /**
   * <pre>
   * Map value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
   */
  @java.lang.Override
  public MapValue getMapValue() {
    if (kindCase_ == 11) {
       // Returns the shared default MapValue when another kind is set, so callers cannot tell an
       // empty map from an absent one without getKindCase.
       return (MapValue) kind_;
    }
    return MapValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Map value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeMapValue(MapValue value) {
    if (kindCase_ == 11
        && kind_ != MapValue.getDefaultInstance()) {
      kind_ = MapValue.newBuilder((MapValue) kind_)
          .mergeFrom(value).buildPartial();
    } else {
      kind_ = value;
    }
    kindCase_ = 11;
  }
  /**
   * <pre>
   * Map value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
   */
  private void setMapValue(MapValue value) {
    value.getClass();
  kind_ = value;
    kindCase_ = 11;
  }
  /**
   * <pre>
   * Map value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
   */
  private void setMapValue(
      MapValue.Builder builderForValue) {
    kind_ = builderForValue.build();
      kindCase_ = 11;
  }

  public static final int LIST_VALUE_FIELD_NUMBER = 12;
  /**
   * <pre>
   * List value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
   */
  @java.lang.Override
  public ListValue getListValue() {
    if (kindCase_ == 12) {
       return (ListValue) kind_;
    }
    return ListValue.getDefaultInstance();
  }
  /**
   * <pre>
   * List value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeListValue(ListValue value) {
    if (kindCase_ == 12
        && kind_ != ListValue.getDefaultInstance()) {
      kind_ = ListValue.newBuilder((ListValue) kind_)
          .mergeFrom(value).buildPartial();
    } else {
      kind_ = value;
    }
    kindCase_ = 12;
  }
  /**
   * <pre>
   * List value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
   */
  private void setListValue(ListValue value) {
    value.getClass();
  kind_ = value;
    kindCase_ = 12;
  }
  /**
   * <pre>
   * List value.
   * </pre>
   *
   * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
   */
  private void setListValue(
      ListValue.Builder builderForValue) {
    kind_ = builderForValue.build();
      kindCase_ = 12;
  }

  public static final int TYPE_VALUE_FIELD_NUMBER = 15;
  /**
   * <pre>
   * Type value.
   * </pre>
   *
   * <code>string type_value = 15;</code>
   * @return The typeValue.
   */
  @java.lang.Override
  public java.lang.String getTypeValue() {
    java.lang.String ref = "";
    if (kindCase_ == 15) {
      ref = (java.lang.String) kind_;
    }
    return ref;
  }
  /**
   * <pre>
   * Type value.
   * </pre>
   *
   * <code>string type_value = 15;</code>
   * @return The bytes for typeValue.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTypeValueBytes() {
    java.lang.String ref = "";
    if (kindCase_ == 15) {
      ref = (java.lang.String) kind_;
    }
    return com.google.protobuf.ByteString.copyFromUtf8(ref);
  }
  /**
   * <pre>
   * Type value.
   * </pre>
   *
   * <code>string type_value = 15;</code>
   * @param value The typeValue to set.
   */
  private void setTypeValue(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    kindCase_ = 15;
    kind_ = value;
  }
  /**
   * <pre>
   * Type value.
   * </pre>
   *
   * <code>string type_value = 15;</code>
   */
  private void clearTypeValue() {
    if (kindCase_ == 15) {
      kindCase_ = 0;
      kind_ = null;
    }
  }
  /**
   * <pre>
   * Type value.
   * </pre>
   *
   * <code>string type_value = 15;</code>
   * @param value The bytes for typeValue to set.
   */
  private void setTypeValueBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The UTF-8 check comes before the assignment, so a rejected argument leaves the current kind
    // unchanged.
    checkByteStringIsUtf8(value);
    kindCase_ = 15;
    kind_ = value.toStringUtf8();
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Only the branch matching kindCase_ writes anything. With no kind set, nothing is written.
    if (kindCase_ == 1) {
      output.writeEnum(1, ((java.lang.Integer) kind_));
    }
    if (kindCase_ == 2) {
      output.writeBool(2, ((java.lang.Boolean) kind_));
    }
    if (kindCase_ == 3) {
      output.writeInt64(3, ((java.lang.Long) kind_));
    }
    if (kindCase_ == 4) {
      output.writeUInt64(4, ((java.lang.Long) kind_));
    }
    if (kindCase_ == 5) {
      output.writeDouble(5, ((java.lang.Double) kind_));
    }
    if (kindCase_ == 6) {
      // The string is written through getStringValue, which re-encodes it to UTF-8.
      output.writeString(6, getStringValue());
    }
    if (kindCase_ == 7) {
      output.writeBytes(7, (com.google.protobuf.ByteString) kind_);
    }
    if (kindCase_ == 9) {
      output.writeMessage(9, (EnumValue) kind_);
    }
    if (kindCase_ == 10) {
      output.writeMessage(10, (com.google.protobuf.Any) kind_);
    }
    if (kindCase_ == 11) {
      output.writeMessage(11, (MapValue) kind_);
    }
    if (kindCase_ == 12) {
      output.writeMessage(12, (ListValue) kind_);
    }
    if (kindCase_ == 15) {
      output.writeString(15, getTypeValue());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A value of -1 means the size is not computed yet. Caching is sound only because a built
    // value no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // At most one branch applies. For example, bool_value true costs one tag byte plus one value
    // byte, 2 in all; string_value "abc" costs 1 tag + 1 length + 3 = 5; an unset kind gives 0.
    if (kindCase_ == 1) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, ((java.lang.Integer) kind_));
    }
    if (kindCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, ((java.lang.Boolean) kind_));
    }
    // Negative int64 values always take ten varint bytes, so -1 costs 11 bytes with its tag.
    if (kindCase_ == 3) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(3, ((java.lang.Long) kind_));
    }
    if (kindCase_ == 4) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(4, ((java.lang.Long) kind_));
    }
    if (kindCase_ == 5) {
      // A double always costs one tag byte plus eight fixed bytes, 9 in all.
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(5, ((java.lang.Double) kind_));
    }
    if (kindCase_ == 6) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getStringValue());
    }
    if (kindCase_ == 7) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(7, (com.google.protobuf.ByteString) kind_);
    }
    if (kindCase_ == 9) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(9, (EnumValue) kind_);
    }
    if (kindCase_ == 10) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(10, (com.google.protobuf.Any) kind_);
    }
    if (kindCase_ == 11) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(11, (MapValue) kind_);
    }
    if (kindCase_ == 12) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, (ListValue) kind_);
    }
    if (kindCase_ == 15) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(15, getTypeValue());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parse overload uses DEFAULT_INSTANCE as its prototype. Fields missing from the input
   * read back as their defaults.
   */
  public static Value parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Value parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Value parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Value parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Value parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Value parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix followed by exactly that many message bytes.
   */
  public static Value parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Value parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Value parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Value parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Builders start from the default instance and copy it on the first write.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Value prototype) {
    // Copies the prototype's set kind, if any, onto a fresh builder.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * A value of one of the supported kinds.
   * </pre>
   *
   * Protobuf type {@code com.google.api.expr.v1alpha1.Value}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Value, Builder> implements
      ValueOrBuilder {
    // Construct using com.google.api.expr.v1alpha1.Value.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    @java.lang.Override
    public KindCase
        getKindCase() {
      // Builder getters read the current instance directly and never copy it.
      return instance.getKindCase();
    }

    public Builder clearKind() {
      // copyOnWrite comes before every mutation in this builder, so a Value already returned by
      // build() is never changed afterwards.
      copyOnWrite();
      instance.clearKind();
      return this;
    }


    /**
     * <pre>
     * Null value.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @return The enum numeric value on the wire for nullValue.
     */
    @java.lang.Override
    public int getNullValueValue() {
      return instance.getNullValueValue();
    }
    /**
     * <pre>
     * Null value.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @param value The enum numeric value on the wire for nullValue to set.
     * @return This builder for chaining.
     */
    public Builder setNullValueValue(int value) {
      copyOnWrite();
      instance.setNullValueValue(value);
      return this;
    }
    /**
     * <pre>
     * Null value.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @return The nullValue.
     */
    @java.lang.Override
    public com.google.protobuf.NullValue getNullValue() {
      return instance.getNullValue();
    }
    /**
     * <pre>
     * Null value.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @param value The nullValue to set.
     * @return This builder for chaining.
     */
    public Builder setNullValue(com.google.protobuf.NullValue value) {
      copyOnWrite();
      instance.setNullValue(value);
      return this;
    }
    /**
     * <pre>
     * Null value.
     * </pre>
     *
     * <code>.google.protobuf.NullValue null_value = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearNullValue() {
      copyOnWrite();
      instance.clearNullValue();
      return this;
    }

    /**
     * <pre>
     * Boolean value.
     * </pre>
     *
     * <code>bool bool_value = 2;</code>
     * @return The boolValue.
     */
    @java.lang.Override
    public boolean getBoolValue() {
      return instance.getBoolValue();
    }
    /**
     * <pre>
     * Boolean value.
     * </pre>
     *
     * <code>bool bool_value = 2;</code>
     * @param value The boolValue to set.
     * @return This builder for chaining.
     */
    public Builder setBoolValue(boolean value) {
      copyOnWrite();
      instance.setBoolValue(value);
      return this;
    }
    /**
     * <pre>
     * Boolean value.
     * </pre>
     *
     * <code>bool bool_value = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearBoolValue() {
      copyOnWrite();
      instance.clearBoolValue();
      return this;
    }

    /**
     * <pre>
     * Signed integer value.
     * </pre>
     *
     * <code>int64 int64_value = 3;</code>
     * @return The int64Value.
     */
    @java.lang.Override
    public long getInt64Value() {
      return instance.getInt64Value();
    }
    /**
     * <pre>
     * Signed integer value.
     * </pre>
     *
     * <code>int64 int64_value = 3;</code>
     * @param value The int64Value to set.
     * @return This builder for chaining.
     */
    public Builder setInt64Value(long value) {
      copyOnWrite();
      instance.setInt64Value(value);
      return this;
    }
    /**
     * <pre>
     * Signed integer value.
     * </pre>
     *
     * <code>int64 int64_value = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearInt64Value() {
      copyOnWrite();
      instance.clearInt64Value();
      return this;
    }

    /**
     * <pre>
     * Unsigned integer value.
     * </pre>
     *
     * <code>uint64 uint64_value = 4;</code>
     * @return The uint64Value.
     */
    @java.lang.Override
    public long getUint64Value() {
      return instance.getUint64Value();
    }
    /**
     * <pre>
     * Unsigned integer value.
     * </pre>
     *
     * <code>uint64 uint64_value = 4;</code>
     * @param value The uint64Value to set.
     * @return This builder for chaining.
     */
    public Builder setUint64Value(long value) {
      copyOnWrite();
      instance.setUint64Value(value);
      return this;
    }
    /**
     * <pre>
     * Unsigned integer value.
     * </pre>
     *
     * <code>uint64 uint64_value = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearUint64Value() {
      copyOnWrite();
      instance.clearUint64Value();
      return this;
    }

    /**
     * <pre>
     * Floating point value.
     * </pre>
     *
     * <code>double double_value = 5;</code>
     * @return The doubleValue.
     */
    @java.lang.Override
    public double getDoubleValue() {
      return instance.getDoubleValue();
    }
    /**
     * <pre>
     * Floating point value.
     * </pre>
     *
     * <code>double double_value = 5;</code>
     * @param value The doubleValue to set.
     * @return This builder for chaining.
     */
    public Builder setDoubleValue(double value) {
      copyOnWrite();
      instance.setDoubleValue(value);
      return this;
    }
    /**
     * <pre>
     * Floating point value.
     * </pre>
     *
     * <code>double double_value = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearDoubleValue() {
      copyOnWrite();
      instance.clearDoubleValue();
      return this;
    }

    /**
     * <pre>
     * UTF-8 string value.
     * </pre>
     *
     * <code>string string_value = 6;</code>
     * @return The stringValue.
     */
    @java.lang.Override
    public java.lang.String getStringValue() {
      return instance.getStringValue();
    }
    /**
     * <pre>
     * UTF-8 string value.
     * </pre>
     *
     * <code>string string_value = 6;</code>
     * @return The bytes for stringValue.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getStringValueBytes() {
      return instance.getStringValueBytes();
    }
    /**
     * <pre>
     * UTF-8 string value.
     * </pre>
     *
     * <code>string string_value = 6;</code>
     * @param value The stringValue to set.
     * @return This builder for chaining.
     */
    public Builder setStringValue(
        java.lang.String value) {
      copyOnWrite();
      instance.setStringValue(value);
      return this;
    }
    /**
     * <pre>
     * UTF-8 string value.
     * </pre>
     *
     * <code>string string_value = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearStringValue() {
      copyOnWrite();
      instance.clearStringValue();
      return this;
    }
    /**
     * <pre>
     * UTF-8 string value.
     * </pre>
     *
     * <code>string string_value = 6;</code>
     * @param value The bytes for stringValue to set.
     * @return This builder for chaining.
     */
    public Builder setStringValueBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setStringValueBytes(value);
      return this;
    }

    /**
     * <pre>
     * Byte string value.
     * </pre>
     *
     * <code>bytes bytes_value = 7;</code>
     * @return The bytesValue.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getBytesValue() {
      return instance.getBytesValue();
    }
    /**
     * <pre>
     * Byte string value.
     * </pre>
     *
     * <code>bytes bytes_value = 7;</code>
     * @param value The bytesValue to set.
     * @return This builder for chaining.
     */
    public Builder setBytesValue(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBytesValue(value);
      return this;
    }
    /**
     * <pre>
     * Byte string value.
     * </pre>
     *
     * <code>bytes bytes_value = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearBytesValue() {
      copyOnWrite();
      instance.clearBytesValue();
      return this;
    }

    /**
     * <pre>
     * An enum value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
     */
    @java.lang.Override
    public EnumValue getEnumValue() {
      return instance.getEnumValue();
    }
    /**
     * <pre>
     * An enum value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
     */
    public Builder setEnumValue(EnumValue value) {
      copyOnWrite();
      instance.setEnumValue(value);
      return this;
      }
    /**
     * <pre>
     * An enum value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
     */
    public Builder setEnumValue(
        EnumValue.Builder builderForValue) {
      copyOnWrite();
      instance.setEnumValue(builderForValue);
      return this;
    }
    /**
     * <pre>
     * An enum value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.EnumValue enum_value = 9;</code>
     */
    public Builder mergeEnumValue(EnumValue value) {
      copyOnWrite();
      instance.mergeEnumValue(value);
      return this;
    }

    /**
     * <pre>
     * The proto message backing an object value.
     * </pre>
     *
     * <code>.google.protobuf.Any object_value = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Any getObjectValue() {
      return instance.getObjectValue();
    }
    /**
     * <pre>
     * The proto message backing an object value.
     * </pre>
     *
     * <code>.google.protobuf.Any object_value = 10;</code>
     */
    public Builder setObjectValue(com.google.protobuf.Any value) {
      copyOnWrite();
      instance.setObjectValue(value);
      return this;
      }
    /**
     * <pre>
     * The proto message backing an object value.
     * </pre>
     *
     * <code>.google.protobuf.Any object_value = 10;</code>
     */
    public Builder setObjectValue(
        com.google.protobuf.Any.Builder builderForValue) {
      copyOnWrite();
      instance.setObjectValue(builderForValue);
      return this;
    }
    /**
     * <pre>
     * The proto message backing an object value.
     * </pre>
     *
     * <code>.google.protobuf.Any object_value = 10;</code>
     */
    public Builder mergeObjectValue(com.google.protobuf.Any value) {
      copyOnWrite();
      instance.mergeObjectValue(value);
      return this;
    }

    /**
     * <pre>
     * Map value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
     */
    @java.lang.Override
    public MapValue getMapValue() {
      return instance.getMapValue();
    }
    /**
     * <pre>
     * Map value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
     */
    public Builder setMapValue(MapValue value) {
      copyOnWrite();
      instance.setMapValue(value);
      return this;
      }
    /**
     * <pre>
     * Map value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
     */
    public Builder setMapValue(
        MapValue.Builder builderForValue) {
      copyOnWrite();
      instance.setMapValue(builderForValue);
      return this;
    }
    /**
     * <pre>
     * Map value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.MapValue map_value = 11;</code>
     */
    public Builder mergeMapValue(MapValue value) {
      copyOnWrite();
      instance.mergeMapValue(value);
      return this;
    }

    /**
     * <pre>
     * List value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
     */
    @java.lang.Override
    public ListValue getListValue() {
      return instance.getListValue();
    }
    /**
     * <pre>
     * List value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
     */
    public Builder setListValue(ListValue value) {
      copyOnWrite();
      instance.setListValue(value);
      return this;
      }
    /**
     * <pre>
     * List value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
     */
    public Builder setListValue(
        ListValue.Builder builderForValue) {
      copyOnWrite();
      instance.setListValue(builderForValue);
      return this;
    }
    /**
     * <pre>
     * List value.
     * </pre>
     *
     * <code>.google.api.expr.v1alpha1.ListValue list_value = 12;</code>
     */
    public Builder mergeListValue(ListValue value) {
      copyOnWrite();
      instance.mergeListValue(value);
      return this;
    }

    /**
     * <pre>
     * Type value.
     * </pre>
     *
     * <code>string type_value = 15;</code>
     * @return The typeValue.
     */
    @java.lang.Override
    public java.lang.String getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * <pre>
     * Type value.
     * </pre>
     *
     * <code>string type_value = 15;</code>
     * @return The bytes for typeValue.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTypeValueBytes() {
      return instance.getTypeValueBytes();
    }
    /**
     * <pre>
     * Type value.
     * </pre>
     *
     * <code>string type_value = 15;</code>
     * @param value The typeValue to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(
        java.lang.String value) {
      copyOnWrite();
      instance.setTypeValue(value);
      return this;
    }
    /**
     * <pre>
     * Type value.
     * </pre>
     *
     * <code>string type_value = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearTypeValue() {
      copyOnWrite();
      instance.clearTypeValue();
      return this;
    }
    /**
     * <pre>
     * Type value.
     * </pre>
     *
     * <code>string type_value = 15;</code>
     * @param value The bytes for typeValue to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValueBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeValueBytes(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Builders and parsers get their fresh, mutable instance from here.
        return new Value();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Dispatches on the other value's kind. The visitor is told whether this value already holds
      // that same kind, so it can choose between keeping and combining.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Value other = (Value) arg1;
        switch (other.getKindCase()) {
          case NULL_VALUE: {
            kind_ = visitor.visitOneofInt(
                kindCase_ == 1, kind_, other.kind_);
            break;
          }
          case BOOL_VALUE: {
            kind_ = visitor.visitOneofBoolean(
                kindCase_ == 2, kind_, other.kind_);
            break;
          }
          case INT64_VALUE: {
            kind_ = visitor.visitOneofLong(
                kindCase_ == 3, kind_, other.kind_);
            break;
          }
          case UINT64_VALUE: {
            kind_ = visitor.visitOneofLong(
                kindCase_ == 4, kind_, other.kind_);
            break;
          }
          case DOUBLE_VALUE: {
            kind_ = visitor.visitOneofDouble(
                kindCase_ == 5, kind_, other.kind_);
            break;
          }
          case STRING_VALUE: {
            kind_ = visitor.visitOneofString(
                kindCase_ == 6, kind_, other.kind_);
            break;
          }
          case BYTES_VALUE: {
            kind_ = visitor.visitOneofByteString(
                kindCase_ == 7, kind_, other.kind_);
            break;
          }
          case ENUM_VALUE: {
            kind_ = visitor.visitOneofMessage(
                kindCase_ == 9, kind_, other.kind_);
            break;
          }
          case OBJECT_VALUE: {
            kind_ = visitor.visitOneofMessage(
                kindCase_ == 10, kind_, other.kind_);
            break;
          }
          case MAP_VALUE: {
            kind_ = visitor.visitOneofMessage(
                kindCase_ == 11, kind_, other.kind_);
            break;
          }
          case LIST_VALUE: {
            kind_ = visitor.visitOneofMessage(
                kindCase_ == 12, kind_, other.kind_);
            break;
          }
          case TYPE_VALUE: {
            kind_ = visitor.visitOneofString(
                kindCase_ == 15, kind_, other.kind_);
            break;
          }
          case KIND_NOT_SET: {
            visitor.visitOneofNotSet(kindCase_ != 0);
            break;
          }
        }
        // Only a merge copies the other side's case number. When the other value has no kind set,
        // this one keeps its own kind and value.
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          if (other.kindCase_ != 0) {
            kindCase_ = other.kindCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        // Reads tag and value pairs until tag 0 (end of input) or until skipField refuses a tag.
        // Each tag is the field number times 8 plus the wire type, so field 6 as length-delimited
        // is 6*8+2 = 50.
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Field 1 as a varint gives 1*8+0 = 8. The raw number is stored without checking it
              // against NullValue, so an unknown number survives a parse followed by a write.
              case 8: {
                int rawValue = input.readEnum();
                kindCase_ = 1;
                kind_ = rawValue;
                break;
              }
              case 16: {
                kindCase_ = 2;
                kind_ = input.readBool();
                break;
              }
              case 24: {
                kindCase_ = 3;
                kind_ = input.readInt64();
                break;
              }
              case 32: {
                kindCase_ = 4;
                kind_ = input.readUInt64();
                break;
              }
              // Field 5 with wire type 1 (fixed 64-bit) gives 5*8+1 = 41, which matches the eight
              // raw bytes of a double.
              case 41: {
                kindCase_ = 5;
                kind_ = input.readDouble();
                break;
              }
              case 50: {
                // Invalid UTF-8 fails the parse here instead of being replaced or kept as raw
                // bytes.
                java.lang.String s = input.readStringRequireUtf8();
                kindCase_ = 6;
                kind_ = s;
                break;
              }
              case 58: {
                kindCase_ = 7;
                kind_ = input.readBytes();
                break;
              }
              // If enum_value is already set, a second occurrence on the wire is merged into the
              // earlier one rather than replacing it. Any other kind held before is simply
              // overwritten.
              case 74: {
                EnumValue.Builder subBuilder = null;
                if (kindCase_ == 9) {
                  subBuilder = ((EnumValue) kind_).toBuilder();
                }
                kind_ =
                     input.readMessage(EnumValue.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((EnumValue) kind_);
                  kind_ = subBuilder.buildPartial();
                }
                kindCase_ = 9;
                break;
              }
              // Field 10 length-delimited gives 10*8+2 = 82. It follows the same merge-on-repeat
              // rule as enum_value.
              case 82: {
                com.google.protobuf.Any.Builder subBuilder = null;
                if (kindCase_ == 10) {
                  subBuilder = ((com.google.protobuf.Any) kind_).toBuilder();
                }
                kind_ =
                     input.readMessage(com.google.protobuf.Any.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((com.google.protobuf.Any) kind_);
                  kind_ = subBuilder.buildPartial();
                }
                kindCase_ = 10;
                break;
              }
              case 90: {
                MapValue.Builder subBuilder = null;
                if (kindCase_ == 11) {
                  subBuilder = ((MapValue) kind_).toBuilder();
                }
                kind_ =
                     input.readMessage(MapValue.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((MapValue) kind_);
                  kind_ = subBuilder.buildPartial();
                }
                kindCase_ = 11;
                break;
              }
              case 98: {
                ListValue.Builder subBuilder = null;
                if (kindCase_ == 12) {
                  subBuilder = ((ListValue) kind_).toBuilder();
                }
                kind_ =
                     input.readMessage(ListValue.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((ListValue) kind_);
                  kind_ = subBuilder.buildPartial();
                }
                kindCase_ = 12;
                break;
              }
              // Field 15 length-delimited gives 15*8+2 = 122. It is read exactly like string_value
              // but lands in a different kind.
              case 122: {
                java.lang.String s = input.readStringRequireUtf8();
                kindCase_ = 15;
                kind_ = s;
                break;
              }
              // Fields with unknown numbers are skipped and not kept, so they are absent when this
              // value is written back out. skipField returns false on an end-group tag, which ends
              // the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message is attached so the failure still carries what was read
            // before the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are turned into InvalidProtocolBufferException, so every parse
            // failure leaves in the same wrapped form.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A finished stream merge falls through to here. The merged data lives in this object, not
        // in the returned default instance.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // This is lazy creation with a double check. PARSER is volatile, so a thread that sees it
        // non-null also sees a fully built parser. The lock ensures at most one parser is ever
        // stored.
        com.google.protobuf.Parser<Value> parser = PARSER;
        if (parser == null) {
          synchronized (Value.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Value>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Only a method kind that the switch above does not handle reaches this line.
    throw new UnsupportedOperationException();
  }


  /**
   * This is the shared, immutable empty value. It serves as the parse prototype, as the result of
   * getDefaultInstance, and as the base for new builders.
   */
  private static final Value DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Value();
    // makeImmutable runs inside the static initializer, before any thread can obtain the instance.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Value getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Value> PARSER;

  public static com.google.protobuf.Parser<Value> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
