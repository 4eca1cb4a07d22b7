/*
 * Keeps the game's settings and progress in static fields and mirrors them to a fixed-size
 * little-endian byte file on the device. LoadData first resets everything with InitData. It then
 * either reads the file and unpacks it with LoadBuff or, when no file opens, packs the defaults
 * with SaveBuff and writes them out. Game code changes the fields through the UpData* methods and
 * calls UpdataData to repack and rewrite the whole file; SaveBuff and LoadBuff must walk the
 * fields in the same order because they share Buff and the BuffIdx cursor. Getters pick one of
 * four worlds either by CCGlobal.g_SelWord or by an explicit index.
 */
package com.evritor.jewelsstarblast.Data;

import android.app.Activity;

import com.MoreGames.API.CCWebConn;
import com.rabbit.gbd.Gbd;
import com.evritor.jewelsstarblast.DataAccess;

public class CCSave {

	private static final String FILENAME		= "JewelsStar.ini";

	public static final int	 GAMEVERSION		= 1;
	/**
	 * Packed as the first int of the file; UpdataData saves only while g_GameVersion still equals
	 * it, so a loaded file holding another number is read but never rewritten.
	 */
	private static final int GAMEVERSIONNUM		= 1001;
	
	   public final static int PLAYPROGRESS = 1;
	    /**
	     * Bit flags in g_PlayProgress; a set bit records that its progress report has already been
	     * sent.
	     */
	    public final static int WORLD_150 = 1;
	    public final static int WORLD_280 = 2;
	public static final int	SOUNDSTATUS			= 1;
	public static final int	MUSICSTATUS			= 1;
	public static final int	SHAKESTATUS			= 1;
	
	public static final int	LASTSCOREA			= 100;
	public static final int	BESTSCOREA			= 100;
	public static final int	RATTINGA			= 100;
	public static final int PLAYEDSTAGEA		= 1;
	                                        
	public static final int RATEFLAG			= 1;
	/**
	 * Values stored in g_RateFlag through UpDataRateFlag.
	 */
	public static final int RATE_WAIT			= 0;
	public static final int RATE_RATE			= 1;
	public static final int RATE_LATER			= 2;
	public static final int RATE_NOSHOW			= 3;
	                                        
	public static final int	LASTSCOREB			= 100;
	public static final int	BESTSCOREB			= 100;
	public static final int	RATTINGB			= 100;
	public static final int PLAYEDSTAGEB		= 1;
	                                        
	public static final int LASTSCOREC			= 100;
	public static final int BESTSCOREC			= 100;
	public static final int RATTINGC			= 100;
	public static final int PLAYEDSTAGEC		= 1;
	
	   public static final int LASTSCORED           = 100;
	    public static final int BESTSCORED          = 100;
	    public static final int RATTINGD            = 100;
	    public static final int PLAYEDSTAGED        = 1;
	    
	public static final int MINEBESTDEPTH		= 1;
	public static final int MINEBESTSCORE		= 1;

	public static final int CLASSICBESTSCORE	= 16;

	public static final int CLASSIC_LEVEL		= 1;
	public static final int CLASSIC_SCORE		= 1;

	public static final int WAVETOZERO			= 1;

	// Size in bytes of the data written by SaveBuff
	public static final int USER_SIZE			= 4911;

	public static       int		g_GameVersion	= GAMEVERSIONNUM;
	public static       boolean	g_SoundStatus	= true;
	public static       boolean	g_MusicStatus	= true;
	public static       boolean	g_ShakeStatus	= true;
	
	public static int[]		g_LastScoreA		= new int[LASTSCOREA];
	public static int[]		g_BestScoreA		= new int[BESTSCOREA];
	public static int[]		g_RatingA			= new int[RATTINGA];
	public static int		g_PlayedStageA		= 0;
	public static int		g_RateFlag			= 0;
	                                        
	public static int[]		g_LastScoreB		= new int[LASTSCOREB];
	public static int[]		g_BestScoreB		= new int[BESTSCOREB];
	public static int[]		g_RatingB			= new int[RATTINGB];
	public static int		g_PlayedStageB		= 0;
	                                        
	public static int[]		g_LastScoreC		= new int[LASTSCOREC];
	public static int[]		g_BestScoreC		= new int[BESTSCOREC];
	public static int[]		g_RatingC			= new int[RATTINGC];
	public static int		g_PlayedStageC		= 0;
	
	public static int[]		g_LastScoreD		= new int[LASTSCORED];
	public static int[]		g_BestScoreD		= new int[BESTSCORED];
	public static int[]		g_RatingD			= new int[RATTINGD];
	public static int		g_PlayedStageD		= 0;
	                                        
	public static int		g_MineBestDepth		= 0;
	public static int		g_MineBestScore		= 0;
	                                        
	public static int[]		g_ClassicBestScore	= new int[CLASSICBESTSCORE];
	public static int		g_ClassicLevel		= 0;
	public static int		g_ClassicScore		= 0;
	public static int		g_PlayProgress		= 0;
	
	private static byte []	Buff				= new byte[USER_SIZE];
	private static int		BuffIdx;
	public static void LoadData() {
		DataAccess UserData = new DataAccess();
		Activity activity = (Activity)Gbd.app;
		// Defaults go in first, so every field starts from its reset value before the file is
		// read; InitData also packs those defaults into Buff.
		InitData();
		
		// Until this flag is set, UpdataData writes nothing. It is set before SendPlayerProgress,
		// which saves the progress bits it sets.
		CCGlobal.g_IsSave = true;

		// A file that opens is unpacked whole into the statics; only when it cannot be opened are
		// the defaults written, creating it.
		if (UserData.OpenInputFile(activity, FILENAME)) {
			UserData.read(Buff);
			LoadBuff();
			UserData.CloseInputFile();
			// Runs after LoadBuff because it tests the loaded stage counts and progress bits.
			SendPlayerProgress();
		} else {
			SaveBuff();
			if (UserData.OpenOutFile(activity, FILENAME)) {
				UserData.write(Buff);
				UserData.CloseOutputFile();
			}
		}
	}
	/**
	 * Zeroes every score, rating and stage count and turns sound, music and shake on; unlike
	 * SaveBuff and LoadBuff, the order here need not match the file layout.
	 */
	private static void InitData() {

		int i;

		g_GameVersion		= GAMEVERSIONNUM;
		g_SoundStatus		= true;
		g_MusicStatus		= true;
		g_ShakeStatus		= true;
		
		for (i = 0; i < LASTSCOREA; i++){
			g_LastScoreA[i]	= 0;
			g_BestScoreA[i]	= 0;
			g_RatingA[i]	= 0;
		}	
		g_PlayedStageA			= 0;
		g_RateFlag				= 0;
		
		for (i = 0; i < LASTSCOREB; i++){
			g_LastScoreB[i]	= 0;
			g_BestScoreB[i]	= 0;
			g_RatingB[i]	= 0;
		}
		g_PlayedStageB			= 0;
		
		g_MineBestDepth			= 0;
		g_MineBestScore			= 0;
		
		for (i = 0; i < CLASSICBESTSCORE; i++){
			g_ClassicBestScore[i]	= 0;
		}
		g_ClassicLevel			= 0;
		g_ClassicScore			= 0;
		g_PlayProgress			= 0;
		
			for (i = 0; i < LASTSCOREC; i++){
				g_LastScoreC[i]	= 0;
				g_BestScoreC[i]	= 0;
				g_RatingC[i]	= 0;
			}
			g_PlayedStageC		= 0;
		
        for (i = 0; i < LASTSCORED; i++){
            g_LastScoreD[i]     = 0;
            g_BestScoreD[i] = 0;
            g_RatingD[i]    = 0;
        }
        g_PlayedStageD      = 0;
		
		SaveBuff();
	}
	public static void UpdataData() {
		// Does nothing before LoadData has set g_IsSave, or when the loaded version differs from
		// GAMEVERSIONNUM; otherwise the whole buffer is repacked and the file rewritten in full.
		if (CCGlobal.g_IsSave && g_GameVersion == GAMEVERSIONNUM) {
			SaveBuff();
			DataAccess UserData = new DataAccess();
			Activity activity = (Activity)Gbd.app;
			if (UserData.OpenOutFile(activity,FILENAME)) {
				UserData.write(Buff);
				UserData.CloseOutputFile();
			}
		}
	}
	/**
	 * The order here is the file format: LoadBuff reads the same fields in the same order, so a
	 * field added, removed or moved in one must change in the other and in USER_SIZE.
	 */
	private static void SaveBuff() {
		int i;
		
		BuffIdx = 0;
		SaveInt(g_GameVersion);
		SaveBln(g_SoundStatus);
		SaveBln(g_MusicStatus);
		SaveBln(g_ShakeStatus);
		// Per stage the three ints are interleaved (last, best, rating) rather than stored as
		// three arrays one after another.
		for (i = 0; i < LASTSCOREA; i++){
			SaveInt(g_LastScoreA[i]);
			SaveInt(g_BestScoreA[i]);
			SaveInt(g_RatingA[i]);
		}
		SaveInt(g_PlayedStageA);
		SaveInt(g_RateFlag);
		
		for (i = 0; i < LASTSCOREB; i++){
			SaveInt(g_LastScoreB[i]);
			SaveInt(g_BestScoreB[i]);
			SaveInt(g_RatingB[i]);
		}
		SaveInt(g_PlayedStageB);
		
		SaveInt(g_MineBestDepth);
		SaveInt(g_MineBestScore);
		
		for (i = 0; i < CLASSICBESTSCORE; i++){
			SaveInt(g_ClassicBestScore[i]);
		}
		SaveInt(g_ClassicLevel);
		SaveInt(g_ClassicScore);
		SaveInt(g_PlayProgress);
			// Worlds C and D follow the classic and progress ints rather than world B; LoadBuff
			// mirrors that placement.
			for (i = 0; i < LASTSCOREC; i++){
				SaveInt(g_LastScoreC[i]);
				SaveInt(g_BestScoreC[i]);
				SaveInt(g_RatingC[i]);
			}
			SaveInt(g_PlayedStageC);
		
			for (i = 0; i < LASTSCORED; i++){
                SaveInt(g_LastScoreD[i]);
                SaveInt(g_BestScoreD[i]);
                SaveInt(g_RatingD[i]);
            }
            SaveInt(g_PlayedStageD);
	}
	/**
	 * Reads fields back in exactly SaveBuff's order from offset 0; g_GameVersion is taken from the
	 * first four bytes and only compared later, in UpdataData.
	 */
	private static void LoadBuff() {
		int i;

		BuffIdx = 0;
		g_GameVersion	= LoadInt();
		g_SoundStatus	= LoadBln();
		g_MusicStatus	= LoadBln();
		g_ShakeStatus	= LoadBln();
		
		for (i = 0; i < LASTSCOREA; i++) {
			g_LastScoreA[i]	= LoadInt(); 
			g_BestScoreA[i]	= LoadInt(); 
			g_RatingA[i]	= LoadInt();
		}
		g_PlayedStageA = LoadInt();
		g_RateFlag =LoadInt();

		for (i = 0; i < LASTSCOREB; i++) {
			g_LastScoreB[i]	= LoadInt(); 
			g_BestScoreB[i]	= LoadInt(); 
			g_RatingB[i]	= LoadInt();
		}
		g_PlayedStageB = LoadInt(); 

		g_MineBestDepth	= LoadInt(); 
		g_MineBestScore	= LoadInt(); 

		for (i = 0; i < CLASSICBESTSCORE; i++) {
			g_ClassicBestScore[i] = LoadInt(); 
		}
		g_ClassicLevel	= LoadInt(); 
		g_ClassicScore	= LoadInt(); 
		g_PlayProgress	= LoadInt(); 
			for (i = 0; i < LASTSCOREC; i++) {
				g_LastScoreC[i]	= LoadInt(); 
				g_BestScoreC[i]	= LoadInt(); 
				g_RatingC[i]	= LoadInt();
			}
			g_PlayedStageC	= LoadInt();
			
			for (i = 0; i < LASTSCORED; i++) {
                g_LastScoreD[i] = LoadInt(); 
                g_BestScoreD[i] = LoadInt(); 
                g_RatingD[i]    = LoadInt();
            }
            g_PlayedStageD  = LoadInt();
	}

	// Serial Write
	private static void SaveInt(int Data) {
		// Writes four bytes low first (little-endian): 0x01020304 lands as 04 03 02 01 at BuffIdx,
		// which then moves on by 4.
		byte	Data0	= (byte)(Data & 0xFF);
		byte	Data1	= (byte)((Data >> 8 ) & 0xFF);
		byte	Data2	= (byte)((Data >> 16 ) & 0xFF);
		byte	Data3	= (byte)((Data >> 24 ) & 0xFF);
		
		Buff[BuffIdx ++] = Data0;
		Buff[BuffIdx ++] = Data1;
		Buff[BuffIdx ++] = Data2;
		Buff[BuffIdx ++] = Data3;
	}
	private static void SaveBln(boolean Data) {
		// A flag takes one byte, 1 or 0.
		if (Data)
			Buff[BuffIdx ++] = 1;
		else
			Buff[BuffIdx ++] = 0;
	}
	// Serial read
	private static int LoadInt() {
		byte	Data0;
		byte	Data1;
		byte	Data2;
		byte	Data3;
		
		Data0 = Buff[BuffIdx ++];
		Data1 = Buff[BuffIdx ++];
		Data2 = Buff[BuffIdx ++];
		Data3 = Buff[BuffIdx ++];
		
		// Masking each byte with 0xFF stops sign extension, since byte 0x80 would otherwise widen
		// to -128 and fill the higher bits with ones. Bytes 04 03 02 01 rebuild 0x01020304, and
		// negative ints survive because the top byte carries the sign bit.
		return (Data0 & 0xFF) | ((Data1 & 0xFF) << 8) | ((Data2 & 0xFF) << 16) | ((Data3 & 0xFF) << 24);
	}
	private static boolean LoadBln() {
		// Only a byte equal to 1 reads as true; any other value reads as false.
		return Buff[BuffIdx ++] == 1;
	}
	
    /**
     * Sends each progress report at most once per saved file: a report fires when the summed stage
     * count passes its threshold while its bit is still clear, then the bit is set and the data
     * saved so later loads skip it.
     */
    private static void SendPlayerProgress(){
        int PlayStageNum;
        boolean Result = false;
        String Str;
        PlayStageNum = GetPlayStageNum();
         
        
        // E.g. A=100 and B=60 give 160: above 150, so with bit 1 clear this report is sent, while
        // 160 is not above 280 and leaves the second report for later.
        if ((g_PlayProgress & WORLD_150)!=WORLD_150 && PlayStageNum > 150){
            g_PlayProgress |= WORLD_150;
            Result = true;
            Activity activity = (Activity)Gbd.app;
            Str = "http://www.gamestats.example/w/BasCount/adbuild?b="+activity.getPackageName()+",120301";
            CCWebConn.connectServer(activity, Str);
            
            
        }
        
        if ((g_PlayProgress & WORLD_280) != WORLD_280 && PlayStageNum > 280){
            g_PlayProgress |= WORLD_280;
            Result = true;
            Activity activity = (Activity)Gbd.app;
            Str = "http://www.gamestats.example/w/BasCount/cust1?pd="+ activity.getPackageName();
            CCWebConn.connectServer(activity, Str);          
        }
        
        // Rewrites the file only when a bit changed; g_IsSave is already true here, set in
        // LoadData.
        if (Result ==true){
            UpdataData();
        }
        
    }
    
    
    /**
     * Unlike the progress reports it checks no flag, so every call sends a request.
     */
    public static void DragonGem_Ad(){
        String Str;
        Activity activity = (Activity)Gbd.app;
        Str = "http://www.gamestats.example/w/BasCount/cust2?pd="+ activity.getPackageName();
        CCWebConn.connectServer(activity, Str);  
    }
	
	
	/**
	 * Sum of the four worlds' played counts, each the highest stage+1 recorded for that world.
	 */
	public static int GetPlayStageNum(){
		return g_PlayedStageA + g_PlayedStageB + g_PlayedStageC + g_PlayedStageD;
	}
	
	public static void UpDataPlayedStage(int Stage) {

		// Counts only grow, so a lower Stage leaves the stored value; a g_SelWord outside 1–4
		// changes nothing.
		switch (CCGlobal.g_SelWord) {
			case 1:
				if (Stage > g_PlayedStageA) {
					g_PlayedStageA = Stage;
				}
				break;
			case 2:
				if (Stage > g_PlayedStageB) {
					g_PlayedStageB = Stage;
				}
				break;
			case 3:
				if (Stage > g_PlayedStageC) {
					g_PlayedStageC = Stage;
				}
				break;
			case 4:
	            g_PlayedStageD = Math.max(Stage, g_PlayedStageD);
	            break;
		}
	}
	public static void UpDataRateFlag(int RateFlag) {
		g_RateFlag = RateFlag;
	}
	/**
	 * stage is a zero-based index, 0–99, into the selected world's arrays; the played count stores
	 * stage+1, so finishing index 9 records 10.
	 */
	public static void UpDataStageInfo(int stage, int Scores, int Rating) {

		switch (CCGlobal.g_SelWord) {
			case 1:
				UpDataPlayedStage(stage + 1);
		        
				// The last score is always replaced, even by a lower one, while best score and
				// rating only rise: a best of 500 stays after a 300 but becomes 700 after a 700.
				g_LastScoreA[stage] = Scores;
				
				if (g_BestScoreA[stage] < Scores) {
					g_BestScoreA[stage] = Scores;
				}
				if (g_RatingA[stage] < Rating) {
					g_RatingA[stage] = Rating;
				}
				break;
			case 2:
				UpDataPlayedStage(stage + 1);

				g_LastScoreB[stage] = Scores;
				
				if (g_BestScoreB[stage] < Scores) {
					g_BestScoreB[stage] = Scores;
				}
				if (g_RatingB[stage] < Rating) {
					g_RatingB[stage] = Rating;
				}
				break;
			case 3:
				UpDataPlayedStage(stage + 1);

				g_LastScoreC[stage] = Scores;
				
				if (g_BestScoreC[stage] < Scores) {
					g_BestScoreC[stage] = Scores;
				}
				if (g_RatingC[stage] < Rating) {
					g_RatingC[stage] = Rating;
				}
				break;
			case 4:
	            UpDataPlayedStage(stage + 1);

	            g_LastScoreD[stage] = Scores;
	            
	            g_BestScoreD[stage] = Math.max(Scores, g_BestScoreD[stage]);
	            g_RatingD[stage] = Math.max(Rating, g_RatingD[stage]);
	            break;
		}
	}
	/**
	 * Score and depth maxima are tracked separately, so they may come from different runs.
	 */
	public static void UpDataMineInfo(int Scores, int Depth) {
		
		if (Scores > g_MineBestScore) 
			g_MineBestScore = Scores;

		if (Depth > g_MineBestDepth) 
			g_MineBestDepth = Depth;
	}
	public static void UpDataClassicInfo(int BestScores) {
		int i, j, Tmp;

		// A higher new score replaces the final, lowest slot and the list is then re-sorted
		// descending, e.g. [..., 80, 60, 50] plus 70 becomes [..., 80, 70, 60]; plus 40 it stays.
		if (BestScores > g_ClassicBestScore[CLASSICBESTSCORE - 1])
			g_ClassicBestScore[CLASSICBESTSCORE - 1] = BestScores;

		// Exchange sort: each pass i swaps in any later larger value, leaving the largest
		// remaining one at slot i.
		for (i = 0; i < CLASSICBESTSCORE; i++) {
			for (j = i; j < CLASSICBESTSCORE; j++) {

				if (g_ClassicBestScore[i] < g_ClassicBestScore[j]) {
					Tmp = g_ClassicBestScore[i];
					g_ClassicBestScore[i] = g_ClassicBestScore[j];
					g_ClassicBestScore[j] = Tmp; 
				}
			}
		}
	}
	/**
	 * The default branch serves world 1 and any unrecognised index, so those read world A.
	 */
	public static int getLastScores(int WorldIdx,int stage) {
		int Scores = 0;

		switch (WorldIdx) {
			default:
				Scores = g_LastScoreA[stage];
				break;
			case 2:
				Scores = g_LastScoreB[stage];
				break;
			case 3:
				Scores = g_LastScoreC[stage];
				break;
		    case 4:
		        Scores = g_LastScoreD[stage];
		        break;
		}
		return Scores;     
	}      
	
	/**
	 * Same lookup as the two-argument form, but for the world in CCGlobal.g_SelWord.
	 */
	public static int getLastScores(int stage) {
		int Scores = 0;

		switch (CCGlobal.g_SelWord) {
			default:
				Scores = g_LastScoreA[stage];
				break;
			case 2:
				Scores = g_LastScoreB[stage];
				break;
			case 3:
				Scores = g_LastScoreC[stage];
				break;
		    case 4:
		        Scores = g_LastScoreD[stage];
		        break;
		}
		return Scores;     
	}      
	/**
	 * Returns the maximum kept by UpDataStageInfo; an unknown world falls back to A.
	 */
	public static int getBestScores(int stage) {
		int Scores = 0;

		switch (CCGlobal.g_SelWord) {
			default:
				Scores = g_BestScoreA[stage];
				break;
			case 2:
				Scores = g_BestScoreB[stage];
				break;
			case 3:
				Scores = g_BestScoreC[stage];
				break;
		   case 4:
		        Scores = g_BestScoreD[stage];
		        break;
		}
		return Scores;     
	}      
	public static int getRating(int stage) {
		int Rating = 0;

		switch (CCGlobal.g_SelWord) {
			default:
				Rating = g_RatingA[stage];
				break;
			case 2:
				Rating = g_RatingB[stage];
				break;
			case 3:
				Rating = g_RatingC[stage];
				break;
			case 4:
		        Rating = g_RatingD[stage];
		        break;
		}
		return Rating;     
	}      
	/**
	 * Returns the first stage index below the world's limit whose last score is 0, e.g. scores at
	 * 0–4 and none at 5 give 5; if every one is nonzero it returns Max-1 (99, or 50 for world 4),
	 * not Max.
	 */
	public static int getPlayedStage(int SelWord) {
		int Stage	= 0;
		int Max		= getWorldLevelMax(SelWord);
		int i;

		switch (SelWord) {
			default:
				for (i = 0; i < Max; i++) {
					if (g_LastScoreA[i] == 0) {
						Stage = i;
						break;
					}
				}
				// i reaches Max only when the loop ran out without a break.
				if (i == Max) {
					Stage = Max - 1;
				}
				break;
			case 2:
				for (i = 0; i < Max; i++) {
					if (g_LastScoreB[i] == 0) {
						Stage = i;
						break;
					}
				}
				if (i == Max){
					Stage = Max - 1;
				}
				break;
			case 3:
				for (i = 0; i < Max; i++) {
					if (g_LastScoreC[i] == 0) {
						Stage = i;
						break;
					}
				}
				if (i == Max) {
					Stage = Max - 1;
				}
				break;
			case 4:
	            for (i = 0; i < Max; i++) {
	                if (g_LastScoreD[i] == 0) {
	                    Stage = i;
	                    break;
	                }
	            }
	            if (i == Max) {
	                Stage = Max - 1;
	            }
	            break;
		}
		return  Stage;     
	}
	/**
	 * Totals the ratings of all 100 slots, including any past the world's level limit; an index
	 * outside 1–4 gives 0.
	 */
	public static int getWorldRatingNum(int WorldIdx) {
		int Num = 0;
		int i;
		
		switch (WorldIdx) {
			case 1:
				for (i = 0; i < LASTSCOREA; i++) {
					Num += g_RatingA[i];
				}
				break;
			case 2:
				for (i = 0; i < LASTSCOREB; i++) {
					Num += g_RatingB[i];
				}
				break;
			case 3:
				for (i = 0; i < LASTSCOREC; i++){
					Num += g_RatingC[i];
				}
				break;
            case 4:
                for (i = 0; i < LASTSCORED; i++){
                    Num += g_RatingD[i];
                }
                break;			
			default:
				break;
		}
		return Num;
	}

	// 多少关前的的关卡是否已经开启
	public static boolean chkStageWillOpen(int WorldIdx,int Stage) {
		int Count;
		boolean Rtn = false;

		// True only when Stage is at most Max-2 and no more than 3 of stages 0..Stage have a last
		// score of 0; e.g. in world 1 with stages 8, 9 and 10 unscored, Stage 10 counts 3 and
		// returns true, while Stage 99 fails the first test since 99 > 98.
		if (Stage <= getWorldLevelMax(WorldIdx) - 2) {
			Count = 0;
			
			for (int i = 0; i <= Stage; i++) {
				if (getLastScores(WorldIdx, i) == 0) {
					Count ++;
				}
			}
			if (Count <= 3) {
				Rtn = true;
			}
		}
		
		return Rtn;     
	}
	
	/**
	 * Worlds 1–3 and any other index use 100 stages; only world 4 uses 51, though its arrays still
	 * hold 100.
	 */
	public static int getWorldLevelMax(int WorldIdx) {
		int Max = 100;

		switch (WorldIdx) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
	        case 4:
	            Max = 51;
	            break;			
			default:
				break;
		}
		return  Max;     
	}
	/**
	 * Clears the saved classic level and score; neither this nor ClassicContinue writes the file,
	 * which happens on the next UpdataData.
	 */
	public static void ClassicDisContinue() {
		g_ClassicLevel	= 0;
		g_ClassicScore	= 0;
	}
	public static void ClassicContinue() {

		// Copies the saved classic level and score into the live game state.
		CCGlobal.g_GameStage	= g_ClassicLevel;
		CCGlobal.g_GameScore	= g_ClassicScore;
	}
}
