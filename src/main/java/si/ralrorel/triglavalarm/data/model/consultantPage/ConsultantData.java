/*
 * Pairs a list of Article objects with a single cssUrl string on top of the shared base output
 * model, storing the list reference given to the setter without copying or checking it.
 */
package si.ralrorel.triglavalarm.data.model.consultantPage;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class ConsultantData extends BaseOutputModel
{
	private List<Article> articles;
	private String cssUrl;

	public List<Article> getArticles()
	{
		return articles;
	}

	public String getCssUrl()
	{
		return cssUrl;
	}

	public void setArticles(List<Article> articles)
	{
		this.articles = articles;
	}

	public void setCssUrl(String cssUrl)
	{
		this.cssUrl = cssUrl;
	}
}
