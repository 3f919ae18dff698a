/*
 * Wraps a list of articles as an ArticleLoadState; the list reference is stored and returned as
 * given, without copying.
 */
package app.cache;

import com.dorvoza.readawrite.business.articles.model.Article;

import java.util.List;
import app.event.ArticleLoadState;

public class ArticleList implements ArticleLoadState {

	private final List<Article> articles;

	public ArticleList(List<Article> articles) {
		this.articles = articles;
	}

	public List<Article> getArticles() {
		return this.articles;
	}

}
