package com.google.api.expr.v1beta1;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code com.google.api.expr.v1beta1.Value}
 */
public final class Value extends
		com.google.protobuf.GeneratedMessageLite<
				Value, Value.Builder> implements
		ValueOrBuilder {
	private Value() {
	}

	/**
	 * Protobuf enum {@code com.google.api.expr.v1beta1.Value.KindCase}
	 */
	public enum KindCase
			implements com.google.protobuf.Internal.EnumLite {
		/**
		 * Each constant's number is the field number of the matching field, which is why the
		 * numbers skip 8, 13 and 14.
		 */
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
		 * @param value The number of the enum to look for.
		 * @return The enum associated with the given number.
		 * @deprecated Use {@link #forNumber(int)} instead.
		 */
		@java.lang.Deprecated
		public static KindCase valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Numbers with no constant, such as 8, 13 and 14, return null instead of throwing.
		 */
		public static KindCase forNumber(int value) {
			switch (value) {
				case 1:
					return NULL_VALUE;
				case 2:
					return BOOL_VALUE;
				case 3:
					return INT64_VALUE;
				case 4:
					return UINT64_VALUE;
				case 5:
					return DOUBLE_VALUE;
				case 6:
					return STRING_VALUE;
				case 7:
					return BYTES_VALUE;
				case 9:
					return ENUM_VALUE;
				case 10:
					return OBJECT_VALUE;
				case 11:
					return MAP_VALUE;
				case 12:
					return LIST_VALUE;
				case 15:
					return TYPE_VALUE;
				case 0:
					return KIND_NOT_SET;
				default:
					return null;
			}
		}

		public int getNumber() {
			return this.value;
		}
	}

	/**
	 * kindCase_ holds the field number of the active kind field, or 0 when none is set. kind_
	 * holds that field's value: an Integer for null_value, Boolean, Long for both int64 and
	 * uint64, Double, String for string and type values, ByteString, or the nested message. Every
	 * cast in this class depends on this pairing staying in step.
	 */
	private int kindCase_ = 0;
	private java.lang.Object kind_;

	public KindCase
	getKindCase() {
		return KindCase.forNumber(
				kindCase_);
	}

	/**
	 * Resets to the unset state whichever field was active.
	 */
	private void clearKind() {
		kindCase_ = 0;
		kind_ = null;
	}

	/**
	 * These are the field numbers used on the wire. Changing one makes data already written decode
	 * as a different field or as unknown.
	 */
	public static final int NULL_VALUE_FIELD_NUMBER = 1;

	/**
	 * <pre>
	 * Null value.
	 * </pre>
	 * <p>
	 * <code>google.protobuf.NullValue null_value = 1;</code>
	 *
	 * @return The enum numeric value on the wire for nullValue.
	 */
	public int getNullValueValue() {
		// Returns 0 when another field or none is set, matching the NULL_VALUE that getNullValue
		// returns in that case.
		if (kindCase_ == 1) {
			return (Integer) kind_;
		}
		return 0;
	}

	/**
	 * <pre>
	 * Null value.
	 * </pre>
	 * <p>
	 * <code>google.protobuf.NullValue null_value = 1;</code>
	 *
	 * @return The nullValue.
	 */
	public com.google.protobuf.NullValue getNullValue() {
		if (kindCase_ == 1) {
			// A number with no NullValue constant, whether kept from parsing or stored by
			// setNullValueValue, reads back as UNRECOGNIZED rather than null.
			com.google.protobuf.NullValue result = com.google.protobuf.NullValue.forNumber((Integer) kind_);
			return result == null ? com.google.protobuf.NullValue.UNRECOGNIZED : result;
		}
		return com.google.protobuf.NullValue.NULL_VALUE;
	}

	/**
	 * <pre>
	 * Null value.
	 * </pre>
	 * <p>
	 * <code>google.protobuf.NullValue null_value = 1;</code>
	 *
	 * @param value The enum numeric value on the wire for nullValue to set.
	 */
	private void setNullValueValue(int value) {
		// Any int is accepted and stored as it is; it is not checked against the NullValue
		// constants.
		kindCase_ = 1;
		kind_ = value;
	}

	/**
	 * <pre>
	 * Null value.
	 * </pre>
	 * <p>
	 * <code>google.protobuf.NullValue null_value = 1;</code>
	 *
	 * @param value The nullValue to set.
	 */
	private void setNullValue(com.google.protobuf.NullValue value) {
		// The null check comes before any assignment, so a rejected call leaves the previous kind
		// in place.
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
	 * <p>
	 * <code>google.protobuf.NullValue null_value = 1;</code>
	 */
	private void clearNullValue() {
		// Clears only when null_value is the active field. Clearing a field that is not set leaves
		// whichever field is set untouched, and the same holds for every clear method below.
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
	 * <p>
	 * <code>bool bool_value = 2;</code>
	 *
	 * @return The boolValue.
	 */
	public boolean getBoolValue() {
		if (kindCase_ == 2) {
			return (Boolean) kind_;
		}
		return false;
	}

	/**
	 * <pre>
	 * Boolean value.
	 * </pre>
	 * <p>
	 * <code>bool bool_value = 2;</code>
	 *
	 * @param value The boolValue to set.
	 */
	private void setBoolValue(boolean value) {
		kindCase_ = 2;
		kind_ = value;
	}

	/**
	 * <pre>
	 * Boolean value.
	 * </pre>
	 * <p>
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
	 * <p>
	 * <code>int64 int64_value = 3;</code>
	 *
	 * @return The int64Value.
	 */
	public long getInt64Value() {
		if (kindCase_ == 3) {
			return (Long) kind_;
		}
		return 0L;
	}

	/**
	 * <pre>
	 * Signed integer value.
	 * </pre>
	 * <p>
	 * <code>int64 int64_value = 3;</code>
	 *
	 * @param value The int64Value to set.
	 */
	private void setInt64Value(long value) {
		kindCase_ = 3;
		kind_ = value;
	}

	/**
	 * <pre>
	 * Signed integer value.
	 * </pre>
	 * <p>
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
	 * <p>
	 * <code>uint64 uint64_value = 4;</code>
	 *
	 * @return The uint64Value.
	 */
	public long getUint64Value() {
		// uint64 shares long storage with int64. Values above Long.MAX_VALUE read back as negative
		// longs with the same bits; for example, 2^64 - 1 reads as -1.
		if (kindCase_ == 4) {
			return (Long) kind_;
		}
		return 0L;
	}

	/**
	 * <pre>
	 * Unsigned integer value.
	 * </pre>
	 * <p>
	 * <code>uint64 uint64_value = 4;</code>
	 *
	 * @param value The uint64Value to set.
	 */
	private void setUint64Value(long value) {
		kindCase_ = 4;
		kind_ = value;
	}

	/**
	 * <pre>
	 * Unsigned integer value.
	 * </pre>
	 * <p>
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
	 * <p>
	 * <code>double double_value = 5;</code>
	 *
	 * @return The doubleValue.
	 */
	public double getDoubleValue() {
		if (kindCase_ == 5) {
			return (Double) kind_;
		}
		return 0D;
	}

	/**
	 * <pre>
	 * Floating point value.
	 * </pre>
	 * <p>
	 * <code>double double_value = 5;</code>
	 *
	 * @param value The doubleValue to set.
	 */
	private void setDoubleValue(double value) {

		kindCase_ = 5;
		kind_ = value;
	}

	/**
	 * <pre>
	 * Floating point value.
	 * </pre>
	 * <p>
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
	 * <p>
	 * <code>string string_value = 6;</code>
	 *
	 * @return The stringValue.
	 */
	public java.lang.String getStringValue() {
		if (kindCase_ == 6) {
			return (java.lang.String) kind_;
		}
		return "";
	}

	/**
	 * <pre>
	 * UTF-8 string value.
	 * </pre>
	 * <p>
	 * <code>string string_value = 6;</code>
	 *
	 * @return The bytes for stringValue.
	 */
	public com.google.protobuf.ByteString
	getStringValueBytes() {
		// A new ByteString is encoded on every call. An unset field gives the empty ByteString.
		return com.google.protobuf.ByteString.copyFromUtf8(
				kindCase_ == 6 ? (java.lang.String) kind_ : "");
	}

	/**
	 * <pre>
	 * UTF-8 string value.
	 * </pre>
	 * <p>
	 * <code>string string_value = 6;</code>
	 *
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
	 * <p>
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
	 * <p>
	 * <code>string string_value = 6;</code>
	 *
	 * @param value The bytes for stringValue to set.
	 */
	private void setStringValueBytes(
			com.google.protobuf.ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Bytes that are not valid UTF-8 are rejected before kindCase_ changes, so a failed call
		// leaves the previous kind in place.
		checkByteStringIsUtf8(value);
		kindCase_ = 6;
		kind_ = value.toStringUtf8();
	}

	public static final int BYTES_VALUE_FIELD_NUMBER = 7;

	/**
	 * <pre>
	 * Byte string value.
	 * </pre>
	 * <p>
	 * <code>bytes bytes_value = 7;</code>
	 *
	 * @return The bytesValue.
	 */
	public com.google.protobuf.ByteString getBytesValue() {
		if (kindCase_ == 7) {
			return (com.google.protobuf.ByteString) kind_;
		}
		return com.google.protobuf.ByteString.EMPTY;
	}

	/**
	 * <pre>
	 * Byte string value.
	 * </pre>
	 * <p>
	 * <code>bytes bytes_value = 7;</code>
	 *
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
	 * <p>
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
	 * <p>
	 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
	 */
	@Override
	public EnumValue getEnumValue() {
		// When another field or none is set, this returns the shared default EnumValue. Only
		// getKindCase tells that apart from an explicitly set empty value.
		if (kindCase_ == 9) {
			return (EnumValue) kind_;
		}
		return EnumValue.getDefaultInstance();
	}

	/**
	 * <pre>
	 * An enum value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
	 */
	private void setEnumValue(EnumValue value) {
		if (value == null) {
			throw new NullPointerException();
		}
		kind_ = value;
		kindCase_ = 9;
	}

	/**
	 * <pre>
	 * An enum value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
	 */
	private void setEnumValue(
			EnumValue.Builder builderForValue) {
		kind_ = builderForValue.build();
		kindCase_ = 9;
	}

	/**
	 * <pre>
	 * An enum value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
	 */
	private void mergeEnumValue(EnumValue value) {
		// The two are combined only when enum_value is already active and its value is not the
		// shared default instance, compared by identity. Otherwise the argument replaces the
		// current value, whichever field held it. buildPartial skips the initialization check.
		if (kindCase_ == 9 &&
				kind_ != EnumValue.getDefaultInstance()) {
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
	 * <p>
	 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
	 */
	private void clearEnumValue() {
		if (kindCase_ == 9) {
			kindCase_ = 0;
			kind_ = null;
		}
	}

	public static final int OBJECT_VALUE_FIELD_NUMBER = 10;

	/**
	 * <pre>
	 * Object value.
	 * </pre>
	 * <p>
	 * <code>.google.protobuf.Any object_value = 10;</code>
	 */
	@Override
	public com.google.protobuf.Any getObjectValue() {
		if (kindCase_ == 10) {
			return (com.google.protobuf.Any) kind_;
		}
		return com.google.protobuf.Any.getDefaultInstance();
	}

	/**
	 * <pre>
	 * Object value.
	 * </pre>
	 * <p>
	 * <code>.google.protobuf.Any object_value = 10;</code>
	 */
	private void setObjectValue(com.google.protobuf.Any value) {
		if (value == null) {
			throw new NullPointerException();
		}
		kind_ = value;
		kindCase_ = 10;
	}

	/**
	 * <pre>
	 * Object value.
	 * </pre>
	 * <p>
	 * <code>.google.protobuf.Any object_value = 10;</code>
	 */
	private void setObjectValue(
			com.google.protobuf.Any.Builder builderForValue) {
		kind_ = builderForValue.build();
		kindCase_ = 10;
	}

	/**
	 * <pre>
	 * Object value.
	 * </pre>
	 * <p>
	 * <code>.google.protobuf.Any object_value = 10;</code>
	 */
	private void mergeObjectValue(com.google.protobuf.Any value) {
		// Same rule as mergeEnumValue: combine only with an active, non-default Any; otherwise
		// replace.
		if (kindCase_ == 10 &&
				kind_ != com.google.protobuf.Any.getDefaultInstance()) {
			kind_ = com.google.protobuf.Any.newBuilder((com.google.protobuf.Any) kind_)
					.mergeFrom(value).buildPartial();
		} else {
			kind_ = value;
		}
		kindCase_ = 10;
	}

	/**
	 * <pre>
	 * Object value.
	 * </pre>
	 * <p>
	 * <code>.google.protobuf.Any object_value = 10;</code>
	 */
	private void clearObjectValue() {
		if (kindCase_ == 10) {
			kindCase_ = 0;
			kind_ = null;
		}
	}

	public static final int MAP_VALUE_FIELD_NUMBER = 11;

	/**
	 * <pre>
	 * Map value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
	 */
	@Override
	public MapValue getMapValue() {
		if (kindCase_ == 11) {
			return (MapValue) kind_;
		}
		return MapValue.getDefaultInstance();
	}

	/**
	 * <pre>
	 * Map value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
	 */
	private void setMapValue(MapValue value) {
		if (value == null) {
			throw new NullPointerException();
		}
		kind_ = value;
		kindCase_ = 11;
	}

	/**
	 * <pre>
	 * Map value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
	 */
	private void setMapValue(
			MapValue.Builder builderForValue) {
		kind_ = builderForValue.build();
		kindCase_ = 11;
	}

	/**
	 * <pre>
	 * Map value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
	 */
	private void mergeMapValue(MapValue value) {
		// Same rule as mergeEnumValue: combine only with an active, non-default MapValue;
		// otherwise replace.
		if (kindCase_ == 11 &&
				kind_ != MapValue.getDefaultInstance()) {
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
	 * <p>
	 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
	 */
	private void clearMapValue() {
		if (kindCase_ == 11) {
			kindCase_ = 0;
			kind_ = null;
		}
	}

	public static final int LIST_VALUE_FIELD_NUMBER = 12;

	/**
	 * <pre>
	 * List value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
	 */
	@Override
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
	 * <p>
	 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
	 */
	private void setListValue(ListValue value) {
		if (value == null) {
			throw new NullPointerException();
		}
		kind_ = value;
		kindCase_ = 12;
	}

	/**
	 * <pre>
	 * List value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
	 */
	private void setListValue(
			ListValue.Builder builderForValue) {
		kind_ = builderForValue.build();
		kindCase_ = 12;
	}

	/**
	 * <pre>
	 * List value.
	 * </pre>
	 * <p>
	 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
	 */
	private void mergeListValue(ListValue value) {
		// Same rule as mergeEnumValue: combine only with an active, non-default ListValue;
		// otherwise replace.
		if (kindCase_ == 12 &&
				kind_ != ListValue.getDefaultInstance()) {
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
	 * <p>
	 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
	 */
	private void clearListValue() {
		if (kindCase_ == 12) {
			kindCase_ = 0;
			kind_ = null;
		}
	}

	public static final int TYPE_VALUE_FIELD_NUMBER = 15;

	/**
	 * <pre>
	 * A Type value represented by the fully qualified name of the type.
	 * </pre>
	 * <p>
	 * <code>string type_value = 15;</code>
	 *
	 * @return The typeValue.
	 */
	public java.lang.String getTypeValue() {
		if (kindCase_ == 15) {
			return (java.lang.String) kind_;
		}
		return "";
	}

	/**
	 * <pre>
	 * A Type value represented by the fully qualified name of the type.
	 * </pre>
	 * <p>
	 * <code>string type_value = 15;</code>
	 *
	 * @return The bytes for typeValue.
	 */
	public com.google.protobuf.ByteString
	getTypeValueBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(
				kindCase_ == 15 ? (java.lang.String) kind_ : "");
	}

	/**
	 * <pre>
	 * A Type value represented by the fully qualified name of the type.
	 * </pre>
	 * <p>
	 * <code>string type_value = 15;</code>
	 *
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
	 * A Type value represented by the fully qualified name of the type.
	 * </pre>
	 * <p>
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
	 * A Type value represented by the fully qualified name of the type.
	 * </pre>
	 * <p>
	 * <code>string type_value = 15;</code>
	 *
	 * @param value The bytes for typeValue to set.
	 */
	private void setTypeValueBytes(
			com.google.protobuf.ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Same UTF-8 rule as setStringValueBytes; on failure the previous kind stays in place.
		checkByteStringIsUtf8(value);
		kindCase_ = 15;
		kind_ = value.toStringUtf8();
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// At most one branch runs, because kindCase_ holds a single number. getSerializedSize must
		// test the same cases with the same wire types, or the computed size will not match the
		// bytes written.
		if (kindCase_ == 1) {
			output.writeEnum(1, (Integer) kind_);
		}
		if (kindCase_ == 2) {
			output.writeBool(2, (Boolean) kind_);
		}
		if (kindCase_ == 3) {
			output.writeInt64(3, (Long) kind_);
		}
		if (kindCase_ == 4) {
			output.writeUInt64(4, (Long) kind_);
		}
		if (kindCase_ == 5) {
			output.writeDouble(5, (Double) kind_);
		}
		if (kindCase_ == 6) {
			// Strings are stored decoded, so each write encodes them to UTF-8 again; the size
			// computation does the same.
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

	@Override
	public int getSerializedSize() {
		// -1 means the size has not been computed yet
		int size = memoizedSerializedSize;
		// The cached size is returned without looking at the fields again. This relies on the
		// fields not changing once the size has been computed.
		if (size != -1) {
			return size;
		}

		size = 0;
		// This mirrors writeTo case for case. With no kind set the size is 0.
		if (kindCase_ == 1) {
			size += CodedOutputStream.computeEnumSize(1, (Integer) kind_);
		}
		if (kindCase_ == 2) {
			size += CodedOutputStream.computeBoolSize(2, (Boolean) kind_);
		}
		if (kindCase_ == 3) {
			size += CodedOutputStream.computeInt64Size(3, (Long) kind_);
		}
		if (kindCase_ == 4) {
			size += CodedOutputStream.computeUInt64Size(4, (Long) kind_);
		}
		if (kindCase_ == 5) {
			size += CodedOutputStream.computeDoubleSize(5, (Double) kind_);
		}
		if (kindCase_ == 6) {
			size += CodedOutputStream.computeStringSize(6, getStringValue());
		}
		if (kindCase_ == 7) {
			size += CodedOutputStream.computeBytesSize(7, (com.google.protobuf.ByteString) kind_);
		}
		if (kindCase_ == 9) {
			size += CodedOutputStream.computeMessageSize(9, (EnumValue) kind_);
		}
		if (kindCase_ == 10) {
			size += CodedOutputStream.computeMessageSize(10, (com.google.protobuf.Any) kind_);
		}
		if (kindCase_ == 11) {
			size += CodedOutputStream.computeMessageSize(11, (MapValue) kind_);
		}
		if (kindCase_ == 12) {
			size += CodedOutputStream.computeMessageSize(12, (ListValue) kind_);
		}
		if (kindCase_ == 15) {
			size += CodedOutputStream.computeStringSize(15, getTypeValue());
		}
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * All parseFrom overloads fill a fresh message created from DEFAULT_INSTANCE. Malformed input
	 * raises InvalidProtocolBufferException.
	 */
	public static Value parseFrom(
			com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}

	public static Value parseFrom(
			com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static Value parseFrom(byte[] data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}

	public static Value parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static Value parseFrom(java.io.InputStream input)
			throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}

	public static Value parseFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first and parses only that many bytes. It gives null if the
	 * stream is already at its end.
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
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}

	public static Value parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(Value prototype) {
		// The prototype is merged into a builder over the empty default, so the builder starts as
		// a copy of the prototype's kind.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	public static Value getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The parser is created lazily by GET_PARSER on the default instance and shared afterwards.
	 */
	public static com.google.protobuf.Parser<Value> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

	@Override
	@SuppressWarnings({"unchecked", "fallthrough"})
	public final java.lang.Object dynamicMethod(
			MethodToInvoke method,
			java.lang.Object arg0, java.lang.Object arg1) {
		switch (method) {
			// Gives a fresh empty message for parsing and builders to fill, never the shared
			// default.
			case NEW_MUTABLE_INSTANCE: {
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
			case VISIT: {
				Visitor visitor = (Visitor) arg0;
				Value other = (Value) arg1;
				// The switch follows the other message's case. Each visit call is told whether
				// this message holds the same field, which lets the visitor choose between
				// combining the two values and taking the other's.
				switch (other.getKindCase()) {
					case NULL_VALUE:
						kind_ = visitor.visitOneofInt(
								this.kindCase_ == 1,
								kind_, other.kind_);
						break;
					case BOOL_VALUE:
						kind_ = visitor.visitOneofBoolean(
								this.kindCase_ == 2,
								kind_, other.kind_);
						break;
					case INT64_VALUE:
						kind_ = visitor.visitOneofLong(
								this.kindCase_ == 3,
								kind_, other.kind_);
						break;
					case UINT64_VALUE:
						kind_ = visitor.visitOneofLong(
								this.kindCase_ == 4,
								kind_, other.kind_);
						break;
					case DOUBLE_VALUE:
						kind_ = visitor.visitOneofDouble(
								this.kindCase_ == 5,
								kind_, other.kind_);
						break;
					case STRING_VALUE:
						kind_ = visitor.visitOneofString(
								this.kindCase_ == 6,
								kind_, other.kind_);
						break;
					case BYTES_VALUE:
						kind_ = visitor.visitOneofByteString(
								this.kindCase_ == 7,
								kind_, other.kind_);
						break;
					case ENUM_VALUE:
						kind_ = visitor.visitOneofMessage(
								this.kindCase_ == 9,
								kind_, other.kind_);
						break;
					case OBJECT_VALUE:
						kind_ = visitor.visitOneofMessage(
								this.kindCase_ == 10,
								kind_, other.kind_);
						break;
					case MAP_VALUE:
						kind_ = visitor.visitOneofMessage(
								this.kindCase_ == 11,
								kind_, other.kind_);
						break;
					case LIST_VALUE:
						kind_ = visitor.visitOneofMessage(
								this.kindCase_ == 12,
								kind_, other.kind_);
						break;
					case TYPE_VALUE:
						kind_ = visitor.visitOneofString(
								this.kindCase_ == 15,
								kind_, other.kind_);
						break;
					// Only the visitor is told whether this message has a kind set; kind_ is not
					// touched here.
					case KIND_NOT_SET:
						visitor.visitOneofNotSet(this.kindCase_ != 0);
						break;
				}
				// The visitOneof calls only produce the value, so when merging, the case number is
				// copied separately. It is copied only if the other message has a field set, so
				// merging an empty message keeps this message's kind.
				if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
						.INSTANCE) {
					int otherkindCase_ = other.kindCase_;
					if (otherkindCase_ != 0) {
						kindCase_ = otherkindCase_;
					}

				}
				return this;
			}
			case MERGE_FROM_STREAM: {
				com.google.protobuf.CodedInputStream input =
						(com.google.protobuf.CodedInputStream) arg0;
				com.google.protobuf.ExtensionRegistryLite extensionRegistry =
						(com.google.protobuf.ExtensionRegistryLite) arg1;
				try {
					boolean done = false;
					while (!done) {
						// Each tag packs the field number and wire type as (number << 3) | type.
						// For example, 8 = 1 << 3 | 0 is the varint null_value, and 41 = 5 << 3 |
						// 1 is the fixed 64-bit double. 50 = 6 << 3 | 2 and 122 = 15 << 3 | 2 are
						// length-delimited strings, and 74 = 9 << 3 | 2 is the nested enum_value
						// message. A known field number arriving with another wire type gives a
						// different tag and is skipped by the default branch.
						int tag = input.readTag();
						switch (tag) {
							// readTag returns 0 at the end of the input, which ends the loop
							// normally.
							case 0:
								done = true;
								break;
							case 8: {
								// The enum is kept as its raw number, not mapped to a constant, so
								// numbers with no NullValue constant survive a parse and
								// re-serialize. getNullValue reports them as UNRECOGNIZED.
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
							case 41: {
								kindCase_ = 5;
								kind_ = input.readDouble();
								break;
							}
							case 50: {
								// readStringRequireUtf8 fails the parse on invalid UTF-8, the same
								// rule setStringValueBytes applies.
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
							case 74: {
								// If enum_value is already the active field, the message just read
								// is merged into the existing one. A field repeated on the wire
								// therefore accumulates instead of the last copy replacing it. If
								// another field was active, it is simply replaced.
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
							case 122: {
								java.lang.String s = input.readStringRequireUtf8();
								kindCase_ = 15;
								kind_ = s;
								break;
							}
							default: {
								// skipField returns false on an end-group tag, which also ends
								// this message.
								if (!input.skipField(tag)) {
									done = true;
								}
								break;
							}
						}
					}
				} catch (com.google.protobuf.InvalidProtocolBufferException e) {
					// dynamicMethod declares no checked exceptions, so parse errors leave wrapped
					// in a RuntimeException. The partly filled message is attached to the cause.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (java.io.IOException e) {
					// Other I/O errors are turned into an InvalidProtocolBufferException with the
					// same message text, which also carries the partly filled message.
					throw new RuntimeException(
							new com.google.protobuf.InvalidProtocolBufferException(
									e.getMessage()).setUnfinishedMessage(this));
				}
			}
			// After the read loop ends, MERGE_FROM_STREAM has no return of its own and falls
			// through into this case. A stream merge therefore returns DEFAULT_INSTANCE, while the
			// parsed data sits in this instance.
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				// PARSER is volatile and is read once into a local, so the common path takes no
				// lock. Under the lock the field is read again in case another thread created the
				// parser first, so only one parser is published.
				com.google.protobuf.Parser<Value> parser = PARSER;
				if (parser == null) {
					synchronized (Value.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
									new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
		}
		// Any MethodToInvoke not handled above is unsupported.
		throw new UnsupportedOperationException();
	}

	private static final Value DEFAULT_INSTANCE;

	static {
		// The shared default instance is made immutable once, when the class loads. newBuilder and
		// the parse methods all start from it.
		DEFAULT_INSTANCE = new Value();
		DEFAULT_INSTANCE.makeImmutable();
	}

	private static volatile Parser<Value> PARSER;

	public static final class Builder extends
			com.google.protobuf.GeneratedMessageLite.Builder<
					Value, Builder> implements
			ValueOrBuilder {
		/**
		 * Every Builder starts from the shared DEFAULT_INSTANCE. Each mutator below calls
		 * copyOnWrite before touching instance, then delegates to the private setter and returns
		 * this for chaining. Getters read instance directly.
		 */
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		@Override
		public KindCase
		getKindCase() {
			return instance.getKindCase();
		}

		/**
		 * Clears whichever kind field is active.
		 */
		public Builder clearKind() {
			copyOnWrite();
			instance.clearKind();
			return this;
		}

		/**
		 * <pre>
		 * Null value.
		 * </pre>
		 *
		 * <code>google.protobuf.NullValue null_value = 1;</code>
		 *
		 * @return The enum numeric value on the wire for nullValue.
		 */
		@Override
		public int getNullValueValue() {
			return instance.getNullValueValue();
		}

		/**
		 * <pre>
		 * Null value.
		 * </pre>
		 *
		 * <code>google.protobuf.NullValue null_value = 1;</code>
		 *
		 * @param value The enum numeric value on the wire for nullValue to set.
		 */
		public Builder setNullValueValue(int value) {
			// This is the only setter that can store a null_value number with no NullValue
			// constant. Such a number reads back through getNullValue as UNRECOGNIZED.
			copyOnWrite();
			instance.setNullValueValue(value);
			return this;
		}

		/**
		 * <pre>
		 * Null value.
		 * </pre>
		 *
		 * <code>google.protobuf.NullValue null_value = 1;</code>
		 *
		 * @return The nullValue.
		 */
		@Override
		public com.google.protobuf.NullValue getNullValue() {
			return instance.getNullValue();
		}

		/**
		 * <pre>
		 * Null value.
		 * </pre>
		 *
		 * <code>google.protobuf.NullValue null_value = 1;</code>
		 *
		 * @param value The nullValue to set.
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
		 * <code>google.protobuf.NullValue null_value = 1;</code>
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
		 *
		 * @return The boolValue.
		 */
		@Override
		public boolean getBoolValue() {
			return instance.getBoolValue();
		}

		/**
		 * <pre>
		 * Boolean value.
		 * </pre>
		 *
		 * <code>bool bool_value = 2;</code>
		 *
		 * @param value The boolValue to set.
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
		 *
		 * @return The int64Value.
		 */
		@Override
		public long getInt64Value() {
			return instance.getInt64Value();
		}

		/**
		 * <pre>
		 * Signed integer value.
		 * </pre>
		 *
		 * <code>int64 int64_value = 3;</code>
		 *
		 * @param value The int64Value to set.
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
		 *
		 * @return The uint64Value.
		 */
		@Override
		public long getUint64Value() {
			return instance.getUint64Value();
		}

		/**
		 * <pre>
		 * Unsigned integer value.
		 * </pre>
		 *
		 * <code>uint64 uint64_value = 4;</code>
		 *
		 * @param value The uint64Value to set.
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
		 *
		 * @return The doubleValue.
		 */
		@Override
		public double getDoubleValue() {
			return instance.getDoubleValue();
		}

		/**
		 * <pre>
		 * Floating point value.
		 * </pre>
		 *
		 * <code>double double_value = 5;</code>
		 *
		 * @param value The doubleValue to set.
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
		 *
		 * @return The stringValue.
		 */
		@Override
		public java.lang.String getStringValue() {
			return instance.getStringValue();
		}

		/**
		 * <pre>
		 * UTF-8 string value.
		 * </pre>
		 *
		 * <code>string string_value = 6;</code>
		 *
		 * @return The bytes for stringValue.
		 */
		@Override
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
		 *
		 * @param value The stringValue to set.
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
		 *
		 * @param value The bytes for stringValue to set.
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
		 *
		 * @return The bytesValue.
		 */
		@Override
		public com.google.protobuf.ByteString getBytesValue() {
			return instance.getBytesValue();
		}

		/**
		 * <pre>
		 * Byte string value.
		 * </pre>
		 *
		 * <code>bytes bytes_value = 7;</code>
		 *
		 * @param value The bytesValue to set.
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
		 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
		 */
		@Override
		public EnumValue getEnumValue() {
			return instance.getEnumValue();
		}

		/**
		 * <pre>
		 * An enum value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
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
		 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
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
		 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
		 */
		public Builder mergeEnumValue(EnumValue value) {
			copyOnWrite();
			instance.mergeEnumValue(value);
			return this;
		}

		/**
		 * <pre>
		 * An enum value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.EnumValue enum_value = 9;</code>
		 */
		public Builder clearEnumValue() {
			copyOnWrite();
			instance.clearEnumValue();
			return this;
		}

		/**
		 * <pre>
		 * Object value.
		 * </pre>
		 *
		 * <code>.google.protobuf.Any object_value = 10;</code>
		 */
		@Override
		public com.google.protobuf.Any getObjectValue() {
			return instance.getObjectValue();
		}

		/**
		 * <pre>
		 * Object value.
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
		 * Object value.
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
		 * Object value.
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
		 * Object value.
		 * </pre>
		 *
		 * <code>.google.protobuf.Any object_value = 10;</code>
		 */
		public Builder clearObjectValue() {
			copyOnWrite();
			instance.clearObjectValue();
			return this;
		}


		/**
		 * <pre>
		 * Map value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
		 */
		@Override
		public MapValue getMapValue() {
			return instance.getMapValue();
		}

		/**
		 * <pre>
		 * Map value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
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
		 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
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
		 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
		 */
		public Builder mergeMapValue(MapValue value) {
			copyOnWrite();
			instance.mergeMapValue(value);
			return this;
		}

		/**
		 * <pre>
		 * Map value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.MapValue map_value = 11;</code>
		 */
		public Builder clearMapValue() {
			copyOnWrite();
			instance.clearMapValue();
			return this;
		}

		/**
		 * <pre>
		 * List value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
		 */
		@Override
		public ListValue getListValue() {
			return instance.getListValue();
		}

		/**
		 * <pre>
		 * List value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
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
		 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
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
		 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
		 */
		public Builder mergeListValue(ListValue value) {
			copyOnWrite();
			instance.mergeListValue(value);
			return this;
		}

		/**
		 * <pre>
		 * List value.
		 * </pre>
		 *
		 * <code>.google.api.expr.v1beta1.ListValue list_value = 12;</code>
		 */
		public Builder clearListValue() {
			copyOnWrite();
			instance.clearListValue();
			return this;
		}

		/**
		 * <pre>
		 * A Type value represented by the fully qualified name of the type.
		 * </pre>
		 *
		 * <code>string type_value = 15;</code>
		 *
		 * @return The typeValue.
		 */
		@Override
		public java.lang.String getTypeValue() {
			return instance.getTypeValue();
		}

		/**
		 * <pre>
		 * A Type value represented by the fully qualified name of the type.
		 * </pre>
		 *
		 * <code>string type_value = 15;</code>
		 *
		 * @return The bytes for typeValue.
		 */
		@Override
		public com.google.protobuf.ByteString
		getTypeValueBytes() {
			return instance.getTypeValueBytes();
		}

		/**
		 * <pre>
		 * A Type value represented by the fully qualified name of the type.
		 * </pre>
		 *
		 * <code>string type_value = 15;</code>
		 *
		 * @param value The typeValue to set.
		 */
		public Builder setTypeValue(
				java.lang.String value) {
			copyOnWrite();
			instance.setTypeValue(value);
			return this;
		}

		/**
		 * <pre>
		 * A Type value represented by the fully qualified name of the type.
		 * </pre>
		 *
		 * <code>string type_value = 15;</code>
		 */
		public Builder clearTypeValue() {
			copyOnWrite();
			instance.clearTypeValue();
			return this;
		}

		/**
		 * <pre>
		 * A Type value represented by the fully qualified name of the type.
		 * </pre>
		 *
		 * <code>string type_value = 15;</code>
		 *
		 * @param value The bytes for typeValue to set.
		 */
		public Builder setTypeValueBytes(
				com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setTypeValueBytes(value);
			return this;
		}
	}
}
