/*
 * Stand-in for the ReadMoreOption library (com.devs.readmoreoption.ReadMoreOption), which is not
 * served, with the members the app calls. A small working replacement: the text is cut to the
 * configured length followed by "... " and the "more" label, which expands it; the expanded text
 * ends with the "less" label, which folds it again.
 */
package com.devs.readmoreoption;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ReadMoreOption {
    /** Length counted in lines; any other type counts characters. */
    public static final int TYPE_LINE = 1;

    private final int length;
    private final int lengthType;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreColor;
    private final int lessColor;
    private final boolean labelUnderLine;

    private ReadMoreOption(Builder builder) {
        length = builder.length;
        lengthType = builder.lengthType;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreColor = builder.moreColor;
        lessColor = builder.lessColor;
        labelUnderLine = builder.labelUnderLine;
    }

    /** Shows the text in the view, folded to the configured length when it is longer. */
    public void addReadMoreTo(final TextView textView, final String text) {
        final String fullText = text == null ? "" : text;
        textView.setText(fullText);
        if (lengthType != TYPE_LINE) {
            if (fullText.length() > length) {
                showFolded(textView, fullText, fullText.substring(0, length));
            }
            return;
        }
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView.getWidth() > 0) {
                    foldToLines(textView, fullText);
                    return;
                }
                // Not laid out yet (e.g. inside a hidden parent): fold once it is.
                textView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (textView.getWidth() > 0) {
                                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    foldToLines(textView, fullText);
                                }
                            }
                        });
            }
        });
    }

    private void foldToLines(TextView textView, String fullText) {
        if (!fullText.equals(textView.getText().toString())) {
            return; // the view has been given other text meanwhile
        }
        int width = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        Layout full = measure(textView, fullText, width);
        if (full.getLineCount() <= length) {
            return;
        }
        String suffix = "... " + moreLabel;
        int cut = full.getLineEnd(length - 1);
        while (cut > 0 && measure(textView, trimEnd(fullText.substring(0, cut)) + suffix, width).getLineCount() > length) {
            cut--;
        }
        showFolded(textView, fullText, trimEnd(fullText.substring(0, cut)));
    }

    private static String trimEnd(String text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    private void showFolded(final TextView textView, final String fullText, final String shown) {
        SpannableStringBuilder folded = new SpannableStringBuilder(shown).append("... ");
        appendLabel(folded, moreLabel, moreColor, new Runnable() {
            @Override
            public void run() {
                showExpanded(textView, fullText, shown);
            }
        });
        setLinked(textView, folded);
    }

    private void showExpanded(final TextView textView, final String fullText, final String shown) {
        SpannableStringBuilder expanded = new SpannableStringBuilder(fullText).append(" ");
        appendLabel(expanded, lessLabel, lessColor, new Runnable() {
            @Override
            public void run() {
                showFolded(textView, fullText, shown);
            }
        });
        setLinked(textView, expanded);
    }

    private void appendLabel(SpannableStringBuilder builder, String label, final int color, final Runnable onClick) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(labelUnderLine);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void setLinked(TextView textView, CharSequence text) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    @SuppressWarnings("deprecation")
    private static Layout measure(TextView textView, CharSequence text, int width) {
        return new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }

    /** Builder. */
    public static class Builder {
        private int length = 3;
        private int lengthType = TYPE_LINE;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreColor = Color.BLUE;
        private int lessColor = Color.BLUE;
        private boolean labelUnderLine;

        public Builder(Context context) {
            // The context is not needed: labels and colours are given, or take the defaults.
        }

        /** Length of the folded text; lengthType 1 counts lines, anything else characters. */
        public Builder textLength(int length, int lengthType) {
            this.length = Math.max(1, length);
            this.lengthType = lengthType;
            return this;
        }

        /** The "more" label. */
        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        /** The "less" label. */
        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        /** Colour of the "more" label. */
        public Builder moreLabelColor(int moreColor) {
            this.moreColor = moreColor;
            return this;
        }

        /** Colour of the "less" label. */
        public Builder lessLabelColor(int lessColor) {
            this.lessColor = lessColor;
            return this;
        }

        /** Whether the labels are underlined. */
        public Builder labelUnderLine(boolean labelUnderLine) {
            this.labelUnderLine = labelUnderLine;
            return this;
        }

        /** Builds the option. */
        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
