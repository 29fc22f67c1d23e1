package com.zenrarel.activity;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        /** <p>May be a boolean value, such as "<code>true</code>" or
<code>false</code>.
<p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
<p>This corresponds to the global attribute
resource symbol <code>circleCrop</code>.
         */
        public static final int circleCrop=0x7f010005;
        /** <p>May be a floating point value, such as "<code>1.2</code>".
<p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
<p>This corresponds to the global attribute
resource symbol <code>imageAspectRatio</code>.
         */
        public static final int imageAspectRatio=0x7f010004;
        /** <p>May be a boolean value, such as "<code>true</code>" or
<code>false</code>.
<p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
<p>This corresponds to the global attribute
resource symbol <code>imageAspectRatioAdjust</code>.
         */
        public static final int imageAspectRatioAdjust=0x7f010003;
    };
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    };
    public static final class id {
        /** The image is resized to fit the ratio of its own bounds.
<p>This corresponds to the global attribute
resource symbol <code>adjust_height</code>.

         */
        public static final int adjust_height=0x7f060000;
        /** The image is resized to fit the ratio of its own bounds.
<p>This corresponds to the global attribute
resource symbol <code>adjust_width</code>.

         */
        public static final int adjust_width=0x7f060001;
        /**
 No configuration will be made. The view does nothing more than acting as an
           empty space holder.
<p>This corresponds to the global attribute
resource symbol <code>none</code>.

         */
        public static final int none=0x7f060002;
    };
    public static final class integer {
        public static final int google_play_services_version=0x7f050000;
    };
    public static final class string {
        public static final int accept=0x7f030002;
        public static final int app_name=0x7f030001;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f030003;
        public static final int auth_google_play_services_client_google_display_name=0x7f030004;
        public static final int common_google_play_services_unknown_issue=0x7f030000;
        public static final int create_calendar_message=0x7f030005;
        public static final int create_calendar_title=0x7f030006;
        public static final int decline=0x7f030007;
        public static final int store_picture_message=0x7f030008;
        public static final int store_picture_title=0x7f030009;
    };
    public static final class style {
        public static final int AppTheme=0x7f040000;
        /** IAP Activity theme
         */
        public static final int Theme_IAPTheme=0x7f040001;
        public static final int Theme_NoBackground=0x7f040002;
    };
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.zenrarel.wheee:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.zenrarel.wheee:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.zenrarel.wheee:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.zenrarel.activity.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.zenrarel.wheee:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.zenrarel.activity.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.zenrarel.wheee:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.zenrarel.activity.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.zenrarel.wheee:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a LoadingImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LoadingImageView_circleCrop com.zenrarel.wheee:circleCrop}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.zenrarel.wheee:imageAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.zenrarel.wheee:imageAspectRatioAdjust}</code></td><td></td></tr>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.zenrarel.activity.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p>May be a boolean value, such as "<code>true</code>" or
<code>false</code>.
<p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
<p>This correponds to the global attribute
resource symbol <code>circleCrop</code>.

          @attr name com.zenrarel.wheee:circleCrop
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.zenrarel.activity.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p>May be a floating point value, such as "<code>1.2</code>".
<p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
<p>This correponds to the global attribute
resource symbol <code>imageAspectRatio</code>.

          @attr name com.zenrarel.wheee:imageAspectRatio
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.zenrarel.activity.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p>May be a boolean value, such as "<code>true</code>" or
<code>false</code>.
<p>This may also be a reference to a resource (in the form
"<code>@[package:]type:name</code>") or
theme attribute (in the form
"<code>?[package:][type:]name</code>")
containing a value of this type.
<p>This correponds to the global attribute
resource symbol <code>imageAspectRatioAdjust</code>.

          @attr name com.zenrarel.wheee:imageAspectRatioAdjust
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    };
}
