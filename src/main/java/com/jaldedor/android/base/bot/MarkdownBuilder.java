/*
 * Builds a markdown string through chained calls that each append to one shared StringBuilder and
 * return the same builder; create is the only way to get an instance. Block calls such as most
 * headings, horizontalRule, container and the table methods end with a blank line, while inline
 * calls such as appendH3, listItem, quote, link and the color methods do not, so the caller
 * inserts newParagraph between blocks. The static helpers only return a fragment. build returns
 * the text as written and buildCompact collapses blank lines.
 */
package com.jaldedor.android.base.bot;

/**
 * markdown 构造器
 */
public class MarkdownBuilder {

    /**
     * Never cleared, so build can be called repeatedly and later calls keep adding to the same
     * text.
     */
    private StringBuilder buffer = new StringBuilder();

    private MarkdownBuilder() {
    }

    public static MarkdownBuilder create() {
        return new MarkdownBuilder();
    }

    /**
     * Hex values inserted unquoted into font tags and quoted into span style attributes by the
     * color shortcuts.
     */
    public static final String COLOR_RED = "#ff0000";
    public static final String COLOR_BLUE = "#0000ff";
    public static final String COLOR_GREEN = "#00ff00";
    public static final String COLOR_ORANGE = "#ff6633";

    /**
     * 三级标题
     */
    public MarkdownBuilder appendH3(String title) {
        // Unlike appendH3Line, adds no trailing blank line, so text appended next stays on the
        // heading line until newParagraph is called.
        buffer.append("### ").append(title);
        return this;
    }

    /**
     * 一级标题
     */
    public MarkdownBuilder appendH1(String title) {
        buffer.append("# ").append(title).append("\n\n");
        return this;
    }

    /**
     * 二级标题
     */
    public MarkdownBuilder appendH2(String title) {
        buffer.append("## ").append(title).append("\n\n");
        return this;
    }

    /**
     * 三级标题
     */
    public MarkdownBuilder appendH3Line(String title) {
        buffer.append("### ").append(title).append("\n\n");
        return this;
    }

    /**
     * 四级标题
     */
    public MarkdownBuilder appendH4(String title) {
        buffer.append("#### ").append(title).append("\n\n");
        return this;
    }

    /**
     * 追加内容
     */
    public MarkdownBuilder append2(String content) {
        buffer.append(content);
        return this;
    }

    /**
     * 换新一个新段落
     */
    public MarkdownBuilder newParagraph() {
        buffer.append("\n\n");
        return this;
    }

    /**
     * 无序列表项
     */
    public MarkdownBuilder listItem(String content) {
        buffer.append("- ").append(content);
        return this;
    }

    /**
     * 给定的内容加粗
     */
    public MarkdownBuilder bold(String content) {
        // A space follows the closing marker, e.g. bold("OK") appends "**OK** ".
        buffer.append("**").append(content).append("** ");
        return this;
    }

    /**
     * 给定的内容变成斜体
     */
    public MarkdownBuilder italic(String content) {
        buffer.append("*").append(content).append("* ");
        return this;
    }

    /**
     * 引用
     */
    public MarkdownBuilder quote(String content) {
        buffer.append("> ").append(content);
        return this;
    }

    /**
     * 红色文本
     */
    public MarkdownBuilder redText(String content) {
        buffer.append(textWithColor(content, COLOR_RED));
        return this;
    }

    /**
     * 绿色文本
     */
    public MarkdownBuilder greenText(String content) {
        buffer.append(textWithColor(content, COLOR_GREEN));
        return this;
    }

    public MarkdownBuilder blueText(String content) {
        buffer.append(textWithColor(content, COLOR_BLUE));
        return this;
    }

    public MarkdownBuilder orangeText(String content) {
        buffer.append(textWithColor(content, COLOR_ORANGE));
        return this;
    }

    /**
     * 标记文本高亮
     */
    public MarkdownBuilder highlight(String content) {
        buffer.append("==").append(content).append("==");
        return this;
    }

    /**
     * 给定的内容，改变文本颜色
     */
    public static String textWithColor(String content, String color) {
        // Returns the fragment without appending, e.g. textWithColor("down", COLOR_RED) gives
        // "<font color=#ff0000>down</font>", with the color left unquoted.
        return "<font color=" + color + ">" + content + "</font>";
    }

    /**
     * 用带颜色的span包裹给定的内容
     */
    public static String span(String content, String color) {
        // Returns the fragment without touching the buffer; colorSpan appends the same markup.
        return "<span style='color:" + color + "'>" + content + "</span>";
    }

    /**
     * 水平分割线
     */
    public MarkdownBuilder horizontalRule() {
        // The blank lines on both sides keep the dashes from being read as a heading underline for
        // the text above them.
        buffer.append("\n\n").append("----------").append("\n\n");
        return this;
    }

    /**
     * 给定的内容转为link
     */
    public MarkdownBuilder link(String name, String url) {
        buffer.append("[").append(name).append("](").append(url).append(")");
        return this;
    }

    /**
     * 给定的URL作为图片
     */
    public MarkdownBuilder image(String url) {
        buffer.append("![image](").append(url).append(")");
        return this;
    }

    /**
     * 提示引用
     */
    public MarkdownBuilder container(String title, String content) {
        // For example, container("Note", "x") appends ":::Note\n\nx\n\n:::\n\n".
        buffer.append(":::").append(title).append("\n\n").append(content).append("\n\n").append(":::").append("\n\n");
        return this;
    }

    /**
     * 表格头部
     */
    public MarkdownBuilder tableHeader(String... headerNames) {
        StringBuilder header = new StringBuilder();
        StringBuilder separator = new StringBuilder();
        // Each name is followed by '|' and the last one is trimmed, so ("A", "B") appends
        // "A|B\n\n:----:|:----:\n\n", with every column centered; at least one name is required,
        // since with none deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        for (String headerName : headerNames) {
            header.append(headerName).append("|");
            separator.append(":----:").append("|");
        }
        buffer.append(header.deleteCharAt(header.length() - 1))
                .append("\n\n")
                .append(separator.deleteCharAt(separator.length() - 1))
                .append("\n\n");
        return this;
    }

    /**
     * 表格头部信息加粗
     */
    public MarkdownBuilder boldTableHeader(String... headerNames) {
        StringBuilder header = new StringBuilder();
        StringBuilder separator = new StringBuilder();
        for (String headerName : headerNames) {
            // Each cell ends in "** |" and only the final '|' is trimmed, so ("A", "B") gives
            // "**A** |**B** " with a trailing space.
            header.append("**").append(headerName).append("** |");
            separator.append(":----:").append("|");
        }
        buffer.append(header.deleteCharAt(header.length() - 1))
                .append("\n\n")
                .append(separator.deleteCharAt(separator.length() - 1))
                .append("\n\n");
        return this;
    }

    /**
     * 追加表格新行
     */
    public MarkdownBuilder tableRow(String... fieldValues) {
        StringBuilder builder = new StringBuilder();
        for (String fieldValue : fieldValues) {
            builder.append(fieldValue).append("|");
        }
        // Uses the same trailing-pipe trim as the headers, so ("1", "2") appends "1|2\n\n", and a
        // call with no values throws.
        buffer.append(builder.deleteCharAt(builder.length() - 1)).append("\n\n");
        return this;
    }

    /**
     * 换色布， 红色
     */
    public MarkdownBuilder redSpan(String content) {
        // Appends the same markup span() returns, with the color fixed.
        buffer.append("<span style='color:").append(COLOR_RED).append("'>").append(content).append("</span>");
        return this;
    }

    /**
     * 换色布 绿色
     */
    public MarkdownBuilder greenSpan(String content) {
        buffer.append("<span style='color:").append(COLOR_GREEN).append("'>").append(content).append("</span>");
        return this;
    }

    public MarkdownBuilder blueSpan(String content) {
        buffer.append("<span style='color:").append(COLOR_BLUE).append("'>").append(content).append("</span>");
        return this;
    }

    public MarkdownBuilder orangeSpan(String content) {
        buffer.append("<span style='color:").append(COLOR_ORANGE).append("'>").append(content).append("</span>");
        return this;
    }

    /**
     * 换色布
     */
    public MarkdownBuilder colorSpan(String content, String color) {
        // The color is inserted as given inside single quotes.
        buffer.append("<span style='color:")
                .append(color)
                .append("'>")
                .append(content)
                .append("</span>");
        return this;
    }


    /**
     * 构建markdown
     */
    public String build() {
        return buffer.toString();
    }

    /**
     * 构建紧凑模式的markdown
     */
    public String buildCompact() {
        // replaceAll treats its first argument as a regex, and each pair of newlines becomes one;
        // appendH1("T").horizontalRule() builds "# T\n\n\n\n----------\n\n", which compacts to "#
        // T\n\n----------\n".
        return buffer.toString().replaceAll("\n\n", "\n");
    }

    @Override
    public String toString() {
        // Returns the same text as build, so the builder can be used directly in string
        // concatenation.
        return buffer.toString();
    }
}
