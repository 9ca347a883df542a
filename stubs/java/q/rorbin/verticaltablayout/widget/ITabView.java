/* Stand-in for VerticalTabLayout's ITabView (q.rorbin, not served): the title, badge and icon types a TabAdapter hands out. */
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    class TabTitle {
        private final String content;

        private TabTitle(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public static class Builder {
            private String content = "";

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(content);
            }
        }
    }

    /** Badges are not drawn by the stand-in; the app passes none. */
    class TabBadge {
    }

    /** Icons are not drawn by the stand-in; the app passes none. */
    class TabIcon {
    }
}
