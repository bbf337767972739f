/*
 * Holds the editable state of one text layer: text, colors, stroke, shadow, font, size, alignment,
 * balloon geometry, position, lock and opacity. It moves that state through Android's Parcel and
 * Java serialization. writeToParcel and the Parcel constructor form a matched pair, and copy()
 * relies on that pair to clone a state. equals and hashCode look only at style fields, while
 * compareTo orders layers by creation time, newest first. The GenericState conversions return this
 * instance as text, null for image and emoji, and throw for shape.
 */
package com.dalneren.photo.animated.sticker.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.dalneren.photo.animated.sticker.model.util.ColorPallete;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;

import java.io.Serializable;
import java.util.Objects;

public class TextLayerState implements GenericState, Serializable,Parcelable, Comparable<TextLayerState> {

    /**
     * Lower bound that setTextSize clamps every requested size to.
     */
    public static float MIN_TEXT_SIZE = 3f;

    /**
     * Horizontal Gravity values stored in textAlignment, which starts as left-aligned.
     */
    public static int ALIGMENT_LEFT = Gravity.LEFT;
    public static int ALIGMENT_CENTER = Gravity.CENTER_HORIZONTAL;
    public static int ALIGMENT_RIGHT = Gravity.RIGHT;

    private boolean commited = false;


    /**
     * Required by Parcelable; rebuilding goes through the protected Parcel constructor, so it
     * depends on the same field order that writeToParcel produces.
     */
    @NonNull
    public static final Creator<TextLayerState> CREATOR = new Creator<TextLayerState>() {
        @Override
        public TextLayerState createFromParcel(Parcel in) {
            return new TextLayerState(in);
        }

        @Override
        public TextLayerState[] newArray(int size) {
            return new TextLayerState[size];
        }
    };
    /**
     * Null means no background color; in the parcel it is written as a presence byte followed by
     * the int only when non-null.
     */
    private Integer backGroundColor = null;
    private int backgroundAlpha;
    private int textColor;
    private int strokeColor;
    private boolean bold;
    private boolean italic;
    private String text;
    /**
     * Transient and never parceled, so a copied or deserialized state has a null typeface until
     * setTypeface is called again; only fontSourceName survives.
     */
    private transient Typeface typeface;
    private float strokeWidth;
    /**
     * Nullable like backGroundColor and shadowRadius, and parceled with the same presence-byte
     * scheme.
     */
    private Integer shadowColor;
    private boolean selected;
    private Integer shadowRadius;

    private int arrowPosition;
    private int balllonMargin = 0;

    /**SOMENTE PARA BALOES
     * A PORCENTAGEM DA LARGURA ALTERADA PELO USUARIO*/
    private double canvasWidthPercentage = 0.5;
    /**SOMENTE PARA BALOES
     * A PORCENTAGEM DA ALTURA ALTERADA PELO USUARIO*/
    private double canvasHeightPercentage = 0.4;

    /**
     * SOMENTE PARA BALOES, faz com que ele nao use setinha
     */
    private boolean ballonTypeThinking = false;

    /**SOMENTE PARA BALOES, aloca uma paleta de cores, deve ser inicialmente nulo*/
    private ColorPallete colorPallete = null;


    private int textAlignment = TextLayerState.ALIGMENT_LEFT;

    private long creationDate;

    private SerialPointF position = null;

    private int fontRotate;

    /**
     * Tamanho em pixel
     */
    private float textSize;
    /**
     * Transient and not written to the parcel, so copies and restored states always start with
     * false here.
     */
    private transient boolean multipleLines = false;
    private String fontSourceName;
    private float fontSpacingMultiplier = 1f;

    private boolean locked  = false;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Layer opacity, parceled and shown in toString, defaulting to 255.
     */
    private int alpha = 255;


    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getFontSpacingMultiplier() {
        return fontSpacingMultiplier;
    }

    public void setFontSpacingMultiplier(float fontSpacingMultiplier) {
        this.fontSpacingMultiplier = fontSpacingMultiplier;
    }

    public boolean isMultipleLines() {
        return multipleLines;
    }

    public void setMultipleLines(boolean multipleLines) {
        this.multipleLines = multipleLines;
    }

    public boolean isEmoji() {
        return isEmoji;
    }

    public void setEmoji(boolean emoji) {
        isEmoji = emoji;
    }

    /**
     * Declared after its accessors but parceled like the other flags, near the end of the stream.
     */
    private boolean isEmoji = false;


    @Override
    public String toString() {
        // Lists most fields for logging; multipleLines, fontSpacingMultiplier and locked are not
        // included.
        return "TextLayerState{" +
                ", position=" + position +
                ", backGroundColor=" + backGroundColor +
                ", backgroundAlpha=" + backgroundAlpha +
                ", textColor=" + textColor +
                ", strokeColor=" + strokeColor +
                ", bold=" + bold +
                ", italic=" + italic +
                ", text='" + text + '\'' +
                ", typeface=" + typeface +
                ", fontSourceName='" + fontSourceName + '\'' +
                ", strokeWidth=" + strokeWidth +
                ", shadowColor=" + shadowColor +
                ", selected=" + selected +
                ", shadowRadius=" + shadowRadius +
                ", textAlignment=" + textAlignment +
                ", commited=" + commited +
                ", arrowPosition=" + arrowPosition +
                ", balllonMargin=" + balllonMargin +
                ", canvasWidthPercentage=" + canvasWidthPercentage +
                ", canvasHeightPercentage=" + canvasHeightPercentage +
                ", ballonTypeThinking=" + ballonTypeThinking +
                ", colorPallete=" + colorPallete +
                ", creationDate=" + creationDate +
                ", fontRotate=" + fontRotate +
                ", textSize=" + textSize +
                ", isEmoji=" + isEmoji +
                ", alpha=" + alpha +
                '}';
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public SerialPointF getPosition() {
        return position;
    }

    public void setPosition(SerialPointF position) {
        this.position = position;
    }

    public String getFontSourceName() {
        return fontSourceName;
    }

    /**
     * Cria uma copia passando o estado por um Parcel.
     */
    public TextLayerState copy() {
        // Parcel.obtain takes a parcel from the platform pool, which the finally block must return
        // with recycle on every path.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Rewinds the read position to 0; without it the constructor would start reading after the
        // data just written.
        parcel.setDataPosition(0);
        try {
            // Uses getClass() so a subclass that declares its own (Parcel) constructor is cloned
            // as that subclass; any reflection or read failure is printed and the method returns
            // null.
            return (TextLayerState) getClass().getDeclaredConstructor(Parcel.class).newInstance(parcel);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public TextLayerState(){

    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added, removed or moved
     * in one method must change identically in the other or every later field is misread.
     */
    protected TextLayerState(Parcel in) {
        // Presence byte: 0 means the Integer was null, any other value means an int follows.
        if (in.readByte() == 0) {
            backGroundColor = null;
        } else {
            backGroundColor = in.readInt();
        }
        backgroundAlpha = in.readInt();
        textColor = in.readInt();
        strokeColor = in.readInt();
        bold = in.readByte() != 0;
        italic = in.readByte() != 0;
        text = in.readString();
        strokeWidth = in.readFloat();
        if (in.readByte() == 0) {
            shadowColor = null;
        } else {
            shadowColor = in.readInt();
        }
        selected = in.readByte() != 0;
        if (in.readByte() == 0) {
            shadowRadius = null;
        } else {
            shadowRadius = in.readInt();
        }
        textAlignment = in.readInt();
        commited = in.readByte() != 0;
        arrowPosition = in.readInt();
        balllonMargin = in.readInt();
        canvasWidthPercentage = in.readDouble();
        canvasHeightPercentage = in.readDouble();
        ballonTypeThinking = in.readByte() != 0;
        // readParcelable returns null when a null palette was written, which keeps the no-palette
        // state.
        colorPallete = in.readParcelable(ColorPallete.class.getClassLoader());
        fontRotate = in.readInt();
        textSize = in.readFloat();
        fontSourceName = in.readString();
        position = in.readParcelable(SerialPointF.class.getClassLoader());
        creationDate = in.readLong();
        isEmoji = in.readByte() != 0;
        fontSpacingMultiplier = in.readFloat();
        alpha = in.readInt();
        locked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (backGroundColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(backGroundColor);
        }
        dest.writeInt(backgroundAlpha);
        dest.writeInt(textColor);
        dest.writeInt(strokeColor);
        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeByte((byte) (italic ? 1 : 0));
        dest.writeString(text);
        dest.writeFloat(strokeWidth);
        if (shadowColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(shadowColor);
        }
        dest.writeByte((byte) (selected ? 1 : 0));
        if (shadowRadius == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(shadowRadius);
        }
        dest.writeInt(textAlignment);
        dest.writeByte((byte) (commited ? 1 : 0));
        dest.writeInt(arrowPosition);
        dest.writeInt(balllonMargin);
        dest.writeDouble(canvasWidthPercentage);
        dest.writeDouble(canvasHeightPercentage);
        dest.writeByte((byte) (ballonTypeThinking ? 1 : 0));
        dest.writeParcelable(colorPallete, flags);
        dest.writeInt(fontRotate);
        dest.writeFloat(textSize);
        dest.writeString(fontSourceName);
        dest.writeParcelable(position, flags);
        dest.writeLong(creationDate);
        dest.writeByte((byte) (isEmoji ? 1 : 0));
        dest.writeFloat(fontSpacingMultiplier);
        dest.writeInt(alpha);
        dest.writeByte((byte) (locked ? 1 : 0));
    }




    public ColorPallete getColorPallete() {
        return colorPallete;
    }

    public void setColorPallete(ColorPallete colorPallete) {
        this.colorPallete = colorPallete;
    }

    public boolean isBallonTypeThinking() {
        return ballonTypeThinking;
    }

    public void setBallonTypeThinking(boolean ballonTypeThinking) {
        this.ballonTypeThinking = ballonTypeThinking;
    }

    public double getCanvasWidthPercentage() {
        return canvasWidthPercentage;
    }

    public void setCanvasWidthPercentage(double canvasWidthPercentage) {
        this.canvasWidthPercentage = canvasWidthPercentage;
    }

    public double getCanvasHeightPercentage() {
        return canvasHeightPercentage;
    }

    public void setCanvasHeightPercentage(double canvasHeightPercentage) {
        this.canvasHeightPercentage = canvasHeightPercentage;
    }

    public int getFontRotate() {
        return fontRotate;
    }

    public void setFontRotate(int fontRotate) {
        this.fontRotate = fontRotate;
    }

    public int getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public int getBalllonMargin() {
        return balllonMargin;
    }

    public void setBalllonMargin(int balllonMargin) {
        this.balllonMargin = balllonMargin;
    }

    public boolean isCommited() {
        return commited;
    }



    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Integer getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(Integer shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {

        // Clamps rather than rejects: a request of 2f prints a notice and stores 3f, while 10f is
        // stored unchanged.
        if(textSize < MIN_TEXT_SIZE){
            System.out.println("TextLayerState.setTextSize ----- seria "+textSize+"  , mas tamanho minimo esta limitado a 5");

        }
        this.textSize = Math.max(textSize, MIN_TEXT_SIZE);
    }


    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public Integer getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Integer shadowColor) {
        this.shadowColor = shadowColor;
    }

    public Integer getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(Integer backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Sets the face and its source name together, because only the name is parceled and compared
     * in equals, and it must match the face in use.
     */
    public void setTypeface(Typeface typeface , String fontSourceName) {
        this.typeface = typeface;
        this.fontSourceName = fontSourceName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        // Choosing a single text color discards any palette, so the layer is drawn from textColor
        // alone and equals then treats the palette as absent.
        setColorPallete(null);
        this.textColor = textColor;
    }

    public int getStrokeColor() {
        return strokeColor;

    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public String getText() {

        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setCommited(boolean commited) {
        this.commited = commited;
    }

    /**
     * Identity comparison from Object, available because equals below is overridden to compare
     * style rather than identity.
     */
    public boolean objectEquals(Object o) {
        return super.equals(o);
    }

    @Override
    public boolean equals(Object o) {
        // Two layers are equal when their style matches, regardless of text, size, position or
        // creation date. For example, two states with the same colors, weight, stroke and font but
        // different text are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextLayerState that = (TextLayerState) o;

        if (getTextColor() != that.getTextColor()) return false;
        if (getStrokeColor() != that.getStrokeColor()) return false;
        if (isBold() != that.isBold()) return false;
        if (isItalic() != that.isItalic()) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching how
        // Float.hashCode behaves.
        if (Float.compare(that.getStrokeWidth(), getStrokeWidth()) != 0)
            return false;
        // Null-safe match: both names null passes, exactly one null fails, otherwise String.equals
        // decides. The palette check below follows the same pattern.
        if ((getFontSourceName() != null || that.getFontSourceName() != null) && (getFontSourceName() == null || that.getFontSourceName() == null || !getFontSourceName().equals(that.getFontSourceName())))
            return false;
        if ((getColorPallete() != null || that.getColorPallete() != null) && (getColorPallete() == null || that.getColorPallete() == null || !getColorPallete().equals(that.getColorPallete())))
            return false;
        return true;
    }

    /**
     * Hashes the same style fields that equals compares.
     */
    @Override
    public int hashCode() {
        // Hashes the same seven values equals compares, so equal states always share a hash code.
        return Objects.hash(getTextColor(), getStrokeColor(), isBold(), isItalic(), getStrokeWidth(), getFontSourceName(), getColorPallete());
    }

    @Override
    public int compareTo(@NonNull TextLayerState estadoImagemEmoji) {
        // Sorts in descending creation order: with this at 200 and the other at 100, outra < minha
        // gives -1, so the newer layer comes first. Equal timestamps give 0 even when equals is
        // false.
        long minha = this.creationDate;
        long outra = estadoImagemEmoji.creationDate;
        if(outra < minha) return -1;
        if(outra == minha) return 0;
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageLayerState toImage() {
        return null;
    }

    @Override
    public TextLayerState toText() {
        return this;
    }

    @Override
    public ShapeLayerState toShape() {
        throw new RuntimeException("Tipo invalido");
    }

    @Override
    public int getType() {
        return LayerTypes.LAYER_TEXT;
    }

    @Override
    public EmojiState toEmoji() {
        return null;
    }
}
