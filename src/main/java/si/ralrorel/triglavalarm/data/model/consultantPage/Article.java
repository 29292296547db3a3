/*
 * Holds one article as a set of text fields, each read and replaced through a plain getter and
 * setter pair with no checks, conversion or defaults beyond null. Every field is a String,
 * including tags and video_links, so any splitting or parsing has to happen in the code that reads
 * them. Nothing ties the fields together: setting one never changes another, and an instance can
 * be filled in any order.
 */
package si.ralrorel.triglavalarm.data.model.consultantPage;

/**
 * Silences the inspections that would flag these accessors as unused or suggest narrowing their
 * visibility; removing it changes no behaviour.
 */
@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class Article
{
	// The six img fields are independent strings; each getter returns exactly what its setter last
	// stored, or null if it was never set.
	private String img622x522;
	private String img622x260;
	private String img310x522;
	private String img310x260;
	private String img290x170;
	private String img1246x540;
	private String title;
	private String category;
	private String color;
	private String intro;
	private String short_intro;
	private String main_txt;
	private String url;
	private String img_author;
	private String author;
	private String position;
	// Kept as one string rather than a list; the class imposes no separator or format on it.
	private String tags;
	private String about_author;
	// Like tags, a single unparsed string; a null or empty value is stored and returned as given.
	private String video_links;
	private String type;

	public String getAbout_author()
	{
		return about_author;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getCategory()
	{
		return category;
	}

	public String getColor()
	{
		return color;
	}

	public String getImg1246x540() { return img1246x540; }

	public String getImg290x170() { return img290x170; }

	public String getImg310x260()
	{
		return img310x260;
	}

	public String getImg310x522()
	{
		return img310x522;
	}

	public String getImg622x260()
	{
		return img622x260;
	}

	public String getImg622x522()
	{
		return img622x522;
	}

	public String getImg_author()
	{
		return img_author;
	}

	public String getIntro()
	{
		return intro;
	}

	public String getMain_txt()
	{
		return main_txt;
	}

	public String getPosition()
	{
		return position;
	}

	public String getShort_intro() { return short_intro; }

	public String getTags()
	{
		return tags;
	}

	public String getTitle()
	{
		return title;
	}

	public String getType()
	{
		return type;
	}

	public String getUrl()
	{
		return url;
	}

	public String getVideo_links()
	{
		return video_links;
	}

	public void setAbout_author(String about_author)
	{
		this.about_author = about_author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public void setImg1246x540(String img1246x540) { this.img1246x540 = img1246x540; }

	public void setImg290x170(String img290x170) { this.img290x170 = img290x170; }

	public void setImg310x260(String img310x260)
	{
		this.img310x260 = img310x260;
	}

	public void setImg310x522(String img310x522)
	{
		this.img310x522 = img310x522;
	}

	public void setImg622x260(String img622x260)
	{
		this.img622x260 = img622x260;
	}

	public void setImg622x522(String img622x522)
	{
		this.img622x522 = img622x522;
	}

	public void setImg_author(String img_author)
	{
		this.img_author = img_author;
	}

	public void setIntro(String intro)
	{
		this.intro = intro;
	}

	public void setMain_txt(String main_txt)
	{
		this.main_txt = main_txt;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}

	public void setShort_intro(String short_intro) { this.short_intro = short_intro; }

	public void setTags(String tags)
	{
		this.tags = tags;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setVideo_links(String video_links)
	{
		this.video_links = video_links;
	}
}
